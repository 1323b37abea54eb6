/*
 * Keeps one process-wide holder of province and city lists, each a list of string maps. Callers
 * fetch it through getInstance and share whatever lists were last stored through the setters.
 */
package com.velnelia.haidibao.acc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AccDataHolder {
    private static AccDataHolder instance = null;
    /**
     * Starts null, unlike cityList, which starts as an empty list.
     */
    private List<Map<String, String>> provinceList;
    private List<Map<String, String>> cityList = new ArrayList<Map<String, String>>();

    private AccDataHolder() {
    }

    /**
     * Creates the holder on the first call and returns that same object on every later call.
     */
    public static AccDataHolder getInstance() {
        if (instance == null) {
            instance = new AccDataHolder();
        }
        return instance;
    }

    public void setProvinceList(List<Map<String, String>> list) {
        this.provinceList = list;
    }

    public List<Map<String, String>> getProvinceList() {
        return this.provinceList;
    }

    public void setCityList(List<Map<String, String>> list) {
        this.cityList = list;
    }

    public List<Map<String, String>> getCityList() {
        return this.cityList;
    }
}
