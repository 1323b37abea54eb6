package com.velnelia.haidibao.acc;

import java.util.List;
import java.util.Map;

/**
 * Process-wide holder of the last loaded address list and car list, so the edit screens can read
 * a row by its position.
 */
public class AddressCache {
    private static AddressCache instance = null;
    private List<Map<String, String>> addressList;
    private List<Map<String, String>> cars;

    private AddressCache() {
    }

    public static AddressCache getInstance() {
        if (instance == null) {
            instance = new AddressCache();
        }
        return instance;
    }

    public void setAddressList(List<Map<String, String>> list) {
        this.addressList = list;
    }

    public List<Map<String, String>> getAddressList() {
        return this.addressList;
    }

    public void setCars(List<Map<String, String>> list) {
        this.cars = list;
    }

    public List<Map<String, String>> getCars() {
        return this.cars;
    }
}
