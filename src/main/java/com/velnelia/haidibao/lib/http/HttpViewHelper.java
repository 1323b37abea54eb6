/*
 * Groups an HttpBitmapUtils, a uri and an object; its private constructor allows creation only
 * inside this class.
 */
package com.velnelia.haidibao.lib.http;

/** 绑定显示View的Obj */
class HttpViewHelper {
	final HttpBitmapUtils utils;
	private String uri;
	private Object obj;


	private HttpViewHelper(HttpBitmapUtils utils, String uri, Object obj) {
		this.utils = utils;
		this.uri = uri;
		this.obj = obj;
	}
}
