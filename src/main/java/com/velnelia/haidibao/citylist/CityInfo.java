package com.velnelia.haidibao.citylist;

/**
 * 城市信息
 */
public class CityInfo {

    private String cityName;// 城市名字

    private String cityId;// 城市ID

    /**
     * Reads the field written by setCityId; setCityName writes the other field.
     */
    public String getCityId() {
        return cityName;
    }

    public void setCityId(String cityName) {
        this.cityName = cityName;
    }

    public void setCityName(String cityId) {
        this.cityId = cityId;
    }

}
