package com.velnelia.haidibao.acc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Process-wide holder for account lists, created on the first getInstance call. Setters keep the
 * passed list reference as given.
 */
public class AccDataHolder {
    private static AccDataHolder instance = null;
    /**
     * Starts null, unlike carList, which starts as an empty list.
     */
    private List<Map<String, String>> addressList;
    private List<Map<String, String>> carList = new ArrayList<Map<String, String>>();

    private AccDataHolder() {
    }

    public static AccDataHolder getInstance() {
        if (instance == null) {
            instance = new AccDataHolder();
        }
        return instance;
    }

    public void setAddressList(List<Map<String, String>> list) {
        this.addressList = list;
    }

    public List<Map<String, String>> getAddressList() {
        return this.addressList;
    }

    public void setCarList(List<Map<String, String>> list) {
        this.carList = list;
    }

    public List<Map<String, String>> getCarList() {
        return this.carList;
    }
}
