/*
 * Process-wide holder of the logged-in user's data: a lazily created instance returned by
 * getInstance, a userInfo map set from the login response, and four string fields that start
 * empty. The constructor is public, so instances other than the shared one can also be made.
 */
package com.velnelia.haidibao.login;

import java.util.HashMap;
import java.util.Map;

public class UserSession {
	
	private static UserSession instance;
	
	/**
	 * Null until setUserInfo runs, which must happen before putInfo.
	 */
	private Map<String, Object> userInfo;//用户信息
	private String realName;
	private String level;
	private String areaName;
	private String inviteCode;
	
	public UserSession(){
		realName = "";
		level = "";
		areaName = "";
		inviteCode = "";
	}
	

	/**
	 * 获取实例
	 * @return
	 */
	public static UserSession getInstance(){
		if(instance == null)
			instance = new UserSession();
		return instance;
	}
	
	public void setRealName(String realName){
		this.realName = realName;
	}
	
	public void putInfo(String key, Object value){
		userInfo.put(key, value);
	}
	
	public void setUserInfo(Map<String, Object> userInfo){
		// A null argument becomes an empty map, so after any call getUserInfo returns a non-null
		// map.
		if(userInfo == null)
			this.userInfo = new HashMap<String, Object>();
		else
			this.userInfo = userInfo;
	}
	
	public Map<String, Object> getUserInfo(){
		return userInfo;
	}
	
	public void setLevel(String level){
		this.level = level;
	}
	
	public String getRealName(){
		return realName;
	}
	
	public void setAreaName(String areaName){
		this.areaName = areaName;
	}
	
	public String getLevel(){
		return level;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getAreaName() {
		return areaName;
	}
	
	public String getInviteCode() {
		return inviteCode;
	}

}
