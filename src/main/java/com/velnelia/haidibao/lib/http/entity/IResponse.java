package com.velnelia.haidibao.lib.http.entity;

import java.io.Serializable;

/**
 * Answer envelope {code, message, data}. data stays as parsed: a Map, a List or a String.
 */
public class IResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String code;
	private String message;
	private Object data;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
