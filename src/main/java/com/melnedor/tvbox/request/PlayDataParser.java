/*
 * Turns server response strings into model objects. Each parser drops the first 32 characters,
 * reads the rest as a JSON object and hands its "data" field to Gson for the target class.
 */
package com.melnedor.tvbox.request;

import com.melnedor.tvbox.model.PlayData;
import com.melnedor.tvbox.model.PlaySiteData;
import com.melnedor.tvbox.model.Variety;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/** 播放数据解析器 */
public class PlayDataParser {

	public static String identity(String resultStr) {
		return resultStr;
	}

	/**
	 * 分析服务器数据.转化成模型
	 * 
	 * @throws JSONException
	 */
	public static PlayData parsePlayData(String resultStr) throws JSONException {
		// Input shorter than 32 characters throws StringIndexOutOfBoundsException. A missing
		// "data" field gives an empty string, for which Gson returns null.
		String content = resultStr.substring(32);
		JSONObject json = new JSONObject(content);
		Gson gson = new Gson();
		return gson.fromJson(json.optString("data"), PlayData.class);
	}

	/**
	 * 分析服务器数据.转化成模型
	 * 
	 * @throws JSONException
	 */
	public static PlaySiteData parsePlaySiteData(String resultStr) throws JSONException {
		String content = resultStr.substring(32);
		JSONObject json = new JSONObject(content);
		Gson gson = new Gson();
		return gson.fromJson(json.optString("data"), PlaySiteData.class);
	}

	/**
	 * 分析服务器数据.转化成模型
	 * 
	 * @throws JSONException
	 */
	public static Variety parseVariety(String resultStr) throws JSONException {
		String content = resultStr.substring(32);
		JSONObject json = new JSONObject(content);
		Gson gson = new Gson();
		return gson.fromJson(json.optString("data"), Variety.class);
	}

}
