/*
 * Plain data holder for one list row: the city's display name and the single index letter it is
 * grouped and sorted under.
 */
package com.velnelia.haidibao.citylist;

/**
 * 城市信息
 */
public class City {

	private String cityName;//城市名字
	
	private String letter;//城市首字母拼音

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getLetter() {
		return letter;
	}

	public void setLetter(String letter) {
		this.letter = letter;
	}
	
	
}
