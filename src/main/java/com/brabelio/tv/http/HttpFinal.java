package com.brabelio.tv.http;

import android.content.Context;

/**
 * 通用请求：接口路径由调用者传入
 */
public class HttpFinal extends HttpBase {
	private String url;

	/** url is the path after Constant.HOST, query included. */
	public HttpFinal(Context context, String url) {
		super(context);
		this.url = url;
	}

	@Override
	protected String getDoRequest() {
		return url;
	}
}
