/*
 * Carries one POST call: a service path, a parameter map and a token copied from the application
 * label when the object is built, so BaseApplication must already have an instance.
 */
package com.velnelia.haidibao.lib.http.entity;

import com.velnelia.haidibao.base.BaseApplication;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class IRequestData implements Serializable {
	private static final long serialVersionUID = 2720429558849096062L;
	String requestUrl;
	Map params = new HashMap();
	String TOKENCODE = BaseApplication.getInstance().getLabel();
	public Map getParams() {
		return params;
	}
	public String getTOKENCODE() {
		return TOKENCODE;
	}
	/**
	 * Keys are unique, so putting an existing key replaces its value.
	 */
	public void putParam(String key, Object value) {
		params.put(key, value);
	}
	public String readUrl(){
		return requestUrl;
	}
	public void setParams(Map params) {
		this.params = params;
	}
	public void setTOKENCODE(String tOKENCODE) {
		TOKENCODE = tOKENCODE;
	}
	public void setUrl(String url) {
		this.requestUrl = url;
	}
}
