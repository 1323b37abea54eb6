package com.velnelia.haidibao.login;

import java.util.HashMap;
import java.util.Map;

public class UserSession {
	
	private static UserSession instance;
	
	/**
	 * Null until setUserInfo is called; putInfo before that throws NullPointerException.
	 */
	private Map<String, Object> userInfo;//用户信息
	private String token;
	private String uid;
	private String nickname;
	private String accountType;//账户类型
	
	public UserSession(){
		// Fields start empty rather than null.
		token = "";
		uid = "";
		nickname = "";
		accountType = "";
	}
	

	/**
	 * 获取实例
	 * @return
	 */
	public static UserSession getInstance(){
		// Created on first call. The constructor is public, so objects made with new are separate
		// from this instance.
		if(instance == null)
			instance = new UserSession();
		return instance;
	}
	
	public void setToken(String token){
		this.token = token;
	}
	
	public void putInfo(String key, Object value){
		userInfo.put(key, value);
	}
	
	public void setUserInfo(Map<String, Object> userInfo){
		// A null map is replaced by an empty one; otherwise the caller's map is stored by
		// reference.
		if(userInfo == null)
			this.userInfo = new HashMap<String, Object>();
		else
			this.userInfo = userInfo;
	}
	
	public Map<String, Object> getUserInfo(){
		return userInfo;
	}
	
	public void setUid(String uid){
		this.uid = uid;
	}
	
	public String getToken(){
		return token;
	}
	
	public void setNickname(String nickname){
		this.nickname = nickname;
	}
	
	public String getUid(){
		return uid;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getNickname() {
		return nickname;
	}
	
	public String getAccountType() {
		return accountType;
	}

}
