/*
 * Pairs an HttpEngine.HttpCode result code with the raw response body bytes.
 */
package com.melnedor.tvbox.model;

import com.melnedor.tvbox.http.HttpEngine.HttpCode;

public class HttpResult {

	public HttpCode getCode() {
		return code;
	}
	public void setCode(HttpCode code) {
		this.code = code;
	}
	public byte[] getBody() {
		return body;
	}
	public void setBody(byte[] body) {
		// Stores the given array itself, not a copy.
		this.body = body;
	}
	
	private HttpCode code;
	private byte[] body;
}
