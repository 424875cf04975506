/*
 * Converts the command's parameter map into a UTF-8 form-encoded query string and appends it to
 * the URL after a '?', so the parameters travel in the URL itself.
 */
package com.melnedor.tvbox.api;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.melnedor.tvbox.command.HttpCommand;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * 将 GET 请求参数拼成标准查询字符串，追加到 URL 之后。
 */
class QueryStringRequest extends HttpCommand {

    @Override
    protected void buildUrl() {
        Map<String, String> mPrmsMap = getParams();
        List<NameValuePair> parms = new ArrayList<NameValuePair>();
        Iterator<Map.Entry<String, String>> iterator = mPrmsMap.entrySet()
                .iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            parms.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        // Pairs are joined with '&' in the map's iteration order, and a space becomes '+', so {q:
        // "a b"} gives "q=a+b". An empty map leaves the URL ending in a bare '?'.
        String param = URLEncodedUtils.format(parms, "utf-8");

        setUrl(getUrl() + "?" + param);
    }

}
