// Stand-in for xUtils 2's HttpException, written from the app's callers: a failed request and its HTTP status (0 if none).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	private final int code;

	public HttpException(int code, String msg) {
		super(msg);
		this.code = code;
	}

	public int getExceptionCode() {
		return code;
	}
}
