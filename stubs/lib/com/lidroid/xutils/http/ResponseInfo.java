// Stand-in for xUtils 2's ResponseInfo, written from the app's callers: the result and the response headers.
package com.lidroid.xutils.http;

import org.apache.http.Header;

public class ResponseInfo<T> {
	public final T result;
	private final Header[] headers;

	public ResponseInfo(T result, Header[] headers) {
		this.result = result;
		this.headers = headers;
	}

	public Header[] getAllHeaders() {
		return headers;
	}
}
