/*
 * Holds one entry from the weather city map: setCityId writes the id and setCityName writes the
 * name, and only the name can be read back.
 */
package com.velnelia.haidibao.citylist;

/**
 * 城市信息
 */
public class CityInfo {

    private String cityName;// 城市名字

    private String cityId;// 城市ID

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

}
