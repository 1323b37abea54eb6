package com.velnelia.haidibao.lib.http.impl;

import com.lidroid.xutils.exception.HttpException;

/**
 * Receives the answer of a request. url is the relative path of a POST (the full URL of a GET).
 */
public interface HttpCallBack {
	/** @return true if the raw answer was consumed, so doSucess is skipped */
	boolean httpCallBackPreFilter(String result, String url);

	boolean doSucess(Object data, String message, String url);

	/** @return false to let HttpManager show the generic failure toast */
	boolean doFailure(HttpException e, String msg, String url);
}
