/*
 * Wraps one IRequestData with a fresh IHeader; requestPost serializes this wrapper as the POST
 * body, giving JSON with a header and a request part.
 */
package com.velnelia.haidibao.lib.http.entity;

import java.io.Serializable;

public class IRequest implements Serializable {
	private static final long serialVersionUID = -562005098855409537L;
	IHeader header=new IHeader();
	IRequestData request;
	public IHeader getHeader() {
		return header;
	}
	public IRequestData getRequest() {
		return request;
	}
	public void setHeader(IHeader header) {
		this.header = header;
	}
	public void setRequest(IRequestData requ) {
		this.request = requ;
	}
	
}
