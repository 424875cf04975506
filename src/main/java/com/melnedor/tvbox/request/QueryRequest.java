/*
 * Command whose parameters are URL-encoded in UTF-8 and appended to the address as a query string,
 * for example id=5 and a b=c giving url?id=5&a+b=c.
 */
package com.melnedor.tvbox.request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import com.melnedor.tvbox.command.Command;

/** 自定义请求（参数编码后拼接在地址之后） */
class QueryRequest extends Command {

	@Override
	protected void buildQueryUrl() {

		Map<String, String> params = getParams();
		List<NameValuePair> formparams = new ArrayList<NameValuePair>();
		for (Map.Entry<String, String> param : params.entrySet()) {
			formparams.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}
		String paramStr = URLEncodedUtils.format(formparams, "utf-8");

		String baseUrl = getUrl();
		// "?" is always appended, so an empty parameter map leaves the address ending in "?".
		baseUrl += "?" + paramStr;
		setUrl(baseUrl);
	}

}
