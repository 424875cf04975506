/*
 * Lazily created singleton, guarded by a synchronized getter, that builds configured Command
 * objects for the player's server calls. Every builder marks the command as a cacheable string
 * result, not JSON, and as GET, then sets an HTTP tag, which HttpTagDispatch later uses to choose
 * the parser. It also sets a base address and parameters. The report builder alone uses
 * QueryRequest, so its parameters are encoded into the address.
 */
package com.melnedor.tvbox.request;

import android.text.TextUtils;

import com.melnedor.tvbox.command.Command;
import com.melnedor.tvbox.command.HttpTagDispatch;
import com.melnedor.tvbox.utils.DeviceInfo;
import com.melnedor.tvbox.utils.UrlSigner;
import com.qihoo.tvstore.config.ApiUrls;

/** 请求工厂 */
public class RequestFactory {

	private static RequestFactory instance = null;

	private RequestFactory() {
	}

	public static synchronized RequestFactory getInstance() {
		if (instance == null) {
			instance = new RequestFactory();
		}
		return instance;
	}

	/** 获取播放数据 */
	public Command buildPlayDataRequest(String youkuId, String cat, String site, String idx, String fp) {
		Command req = new Command();
		req.setStringResult(true);
		req.setCacheable(true);
		req.setJsonResult(false);

		req.setHttpTag(HttpTagDispatch.HttpTag.PLAY_DATA);//设置操作编码
		req.setMethod("GET");//设置操作方式
		req.setUrl(ApiUrls.PLAY_DATA_URL);//设置请求基本地址
		req.addParam("id", youkuId);//设置请求参数
		req.addParam("cat", cat);
		req.addParam("site", site);
		req.addParam("index", idx);
		req.addParam("fp", fp);
		return req;
	}

	/** 综艺 */
	public Command buildVarietyRequest(String vid, String category, String site, String from, String count, String fp) {
		Command req = new Command();
		req.setStringResult(true);
		req.setCacheable(true);
		req.setJsonResult(false);

		req.setHttpTag(HttpTagDispatch.HttpTag.VARIETY_SHOW_VIDEO);//设置操作编码
		req.setMethod("GET");//设置操作方式
		req.setUrl(ApiUrls.VARIETY_URL);//设置请求基本地址
		req.addParam("id", vid);//设置请求参数
		req.addParam("cat", category);
		req.addParam("site", site);
		req.addParam("from", from);
		req.addParam("count", count);
		req.addParam("fp", fp);
		return req;
	}

	/** 获取播放站点 */
	public Command buildPlaySitesRequest(String id, String fp) {
		Command req = new Command();
		req.setStringResult(true);
		req.setCacheable(true);
		req.setJsonResult(false);

		req.setHttpTag(HttpTagDispatch.HttpTag.PLAY_SITES);//设置操作编码
		req.setMethod("GET");//设置操作方式
		req.setUrl(ApiUrls.PLAY_SITES_URL);//设置请求基本地址
		req.addParam("id", id);//设置请求参数
		req.addParam("cpu", DeviceInfo.getCpuType());
		req.addParam("fp", fp);
		return req;
	}

	/** 请求服务器播放源 */
	public Command buildPlaySourceRequest(String baseUrl, String quality, String exdParams, String deviceId) {
		Command req = new Command();
		req.setStringResult(true);
		req.setCacheable(true);
		req.setJsonResult(false);

		req.setHttpTag(HttpTagDispatch.HttpTag.PLAY_SOURCE);//设置操作编码
		req.setMethod("GET");//设置操作方式
		// The signature is computed from the bare base address and appended to it before any
		// parameters are added.
		req.setUrl(baseUrl + UrlSigner.sign(baseUrl));//设置请求基本地址
		req.addParam("quality", quality);//设置请求参数
		req.addParam("fp", deviceId);

		// Extra parameters arrive as "k=v&k2=v2". Splitting with limit -1 keeps empty values, so
		// "a=" adds key a with value "". For "a=b=c", only "b" is kept as the value of a. Pieces
		// with no "=" are skipped.
		if (!TextUtils.isEmpty(exdParams)) {
			String[] anys = exdParams.split("&");
			if (anys != null && anys.length > 0) {
				for (int i = 0; i < anys.length; i++) {
					String param = anys[i];
					if (!TextUtils.isEmpty(param) && param.contains("=")) {
						String key = param.split("=", -1)[0];
						String value = param.split("=", -1)[1];
						req.addParam(key, value);//设置请求参数
					}
				}
			}
		}
		return req;
	}

	/** 上报播放统计 */
	public Command buildReportRequest(String play_id, String play_type, String from, String sharp, String channel, String play_url, String time, String all_second, String load_second, String rand_num) {
		Command req = new QueryRequest();
		req.setStringResult(true);
		req.setCacheable(true);
		req.setJsonResult(false);

		req.setHttpTag(HttpTagDispatch.HttpTag.REPORT);//设置操作编码
		req.setMethod("GET");//设置操作方式
		req.setUrl(ApiUrls.PLAY_REPORT_URL);//设置请求基本地址
		// Id, type, from and channel are sent only when non-empty. The other parameters are always
		// added, even when null or empty.
		if (!TextUtils.isEmpty(play_id)) {
			req.addParam("id", play_id);//设置请求参数
		}
		if (!TextUtils.isEmpty(play_type)) {
			req.addParam("type", play_type);//设置请求参数
		}
		req.addParam("fqtg", "2");//设置请求参数
		req.addParam("mod", DeviceInfo.getCpuType());//设置请求参数
		req.addParam("e", sharp);//设置请求参数
		if (!TextUtils.isEmpty(from)) {
			req.addParam("f", from);//设置请求参数
		}
		if (!TextUtils.isEmpty(channel)) {
			req.addParam("qua", channel);//设置请求参数
		}
		req.addParam("url", play_url);//设置请求参数
		req.addParam("pt", time);//设置请求参数
		req.addParam("et", all_second);//设置请求参数
		req.addParam("ec", load_second);//设置请求参数
		req.addParam("rnd", rand_num);//设置请求参数
		return req;
	}

}
