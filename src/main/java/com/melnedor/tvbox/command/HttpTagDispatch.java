package com.melnedor.tvbox.command;

import com.melnedor.tvbox.request.PlayDataParser;

/** 按请求的标签选择返回数据的解析方式 */
public class HttpTagDispatch {

    public enum HttpTag {
        PLAY_DATA, PLAY_SITES, PLAY_SOURCE, VARIETY_SHOW_VIDEO, REPORT
    }

    public static Object parse(HttpCommand cmd, String str) throws Exception {
        switch (cmd.getHttpTag()) {
            case PLAY_DATA:
                return PlayDataParser.parsePlayData(str);
            case PLAY_SITES:
                return PlayDataParser.parsePlaySiteData(str);
            case VARIETY_SHOW_VIDEO:
                return PlayDataParser.parseVariety(str);
            default:
                return PlayDataParser.identity(str);
        }
    }
}
