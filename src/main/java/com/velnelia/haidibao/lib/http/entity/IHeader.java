/*
 * Holds the device and client description that IRequest sends as the header part of every JSON
 * request body. device and platform are filled once per instance from android.os.Build and joined
 * with commas; the other fields start as fixed or empty strings, and each field has a getter and
 * setter.
 */
package com.velnelia.haidibao.lib.http.entity;

import java.io.Serializable;

public class IHeader implements Serializable {
	private static final long serialVersionUID = -2654425717222491543L;
	String agent="X-ANDR";
	String version="1.34";
	/**
	 * Comma-joined manufacturer, model and product, read when the instance is created.
	 */
	String device=android.os.Build.MANUFACTURER+","+android.os.Build.MODEL+","+android.os.Build.PRODUCT;
	String platform=android.os.Build.BRAND+","+"Android"+","+android.os.Build.VERSION.RELEASE;
	String plugins="";
	String page="";
	String local="ZH_cn";
	String ext="";

	public String getAgent() {
		return agent;
	}

	public String getDevice() {
		return device;
	}

	public String getExt() {
		return ext;
	}

	public String getLocal() {
		return local;
	}

	public String getPage() {
		return page;
	}

	public String getPlatform() {
		return platform;
	}

	public String getPlugins() {
		return plugins;
	}

	public String getVersion() {
		return version;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}

	public void setLocal(String local) {
		this.local = local;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPlugins(String plugins) {
		this.plugins = plugins;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
