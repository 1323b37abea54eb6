/*
 * Process-wide holder that lets screens share insurance, card, car, card-info and product data
 * through one lazily created instance. Each setter stores the reference it is given, and each
 * getter returns that reference, or null before its setter runs. Because nothing is copied, later
 * changes a caller makes to a stored list or map are seen by every reader.
 */
package com.velnelia.haidibao.buy;

import java.util.List;
import java.util.Map;

/**
 * 基本信息对象类
 *
 */
public class InsuranceDataHolder {
	private static InsuranceDataHolder instance = null;
	private List<Map<String, Object>> insuranceList;
	private List<Map<String, String>> cardList;
	private List<Map<String, String>> carList;
	private Map<String, String> cardInfo;
	private String[] photoPaths;
	private Map<String, Object> productMap;

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static InsuranceDataHolder getInstance() {
		if (instance == null) {
			instance = new InsuranceDataHolder();
		}
		return instance;
	}

	public void setInsuranceList(List<Map<String, Object>> insuranceList) {
		this.insuranceList = insuranceList;
	}

	public void setCardInfo(Map<String, String> cardInfo) {
		this.cardInfo = cardInfo;
	}

	public void setPhotoPaths(String[] photoPaths) {
		this.photoPaths = photoPaths;
	}

	public List<Map<String, Object>> getInsuranceList() {
		return insuranceList;
	}

	public void setCardList(List<Map<String, String>> cardList) {
		this.cardList = cardList;
	}

	public void setProductMap(Map<String, Object> productMap) {
		this.productMap = productMap;
	}

	public List<Map<String, String>> getCardList() {
		return cardList;
	}

	public void setCarList(List<Map<String, String>> carList) {
		this.carList = carList;
	}

	public Map<String, String> getCardInfo() {
		return cardInfo;
	}

	public Map<String, Object> getProductMap() {
		return productMap;
	}

	public List<Map<String, String>> getCarList() {
		return carList;
	}

}
