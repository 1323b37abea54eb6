package com.velnelia.haidibao.buy;

import java.util.List;
import java.util.Map;

/**
 * 基本信息对象类
 *
 */
public class InsuranceDataHolder {
	/**
	 * A single shared holder that is created lazily on the first getInstance call.
	 */
	private static InsuranceDataHolder instance = null;
	/**
	 * Every field is null until its setter runs, and getters return null before that.
	 */
	private List<Map<String, Object>> insuranceList;
	private List<Map<String, String>> companyList;
	private List<Map<String, String>> regionList;
	private Map<String, String> selectedProduct;
	private String[] photoPaths;
	private Map<String, Object> productMap;

	public static InsuranceDataHolder getInstance() {
		if (instance == null) {
			instance = new InsuranceDataHolder();
		}
		return instance;
	}

	/**
	 * Setters store the caller's references. Later changes to those collections are seen by every
	 * reader.
	 */
	public void setInsuranceList(List<Map<String, Object>> insuranceList) {
		this.insuranceList = insuranceList;
	}

	public void setSelectedProduct(Map<String, String> selectedProduct) {
		this.selectedProduct = selectedProduct;
	}

	public void setPhotoPaths(String[] photoPaths) {
		this.photoPaths = photoPaths;
	}

	public List<Map<String, Object>> getInsuranceList() {
		return insuranceList;
	}

	public void setCompanyList(List<Map<String, String>> companyList) {
		this.companyList = companyList;
	}

	public void setProductMap(Map<String, Object> productMap) {
		this.productMap = productMap;
	}

	public List<Map<String, String>> getCompanyList() {
		return companyList;
	}

	public void setRegionList(List<Map<String, String>> regionList) {
		this.regionList = regionList;
	}

	public Map<String, String> getSelectedProduct() {
		return selectedProduct;
	}

	public Map<String, Object> getProductMap() {
		return productMap;
	}

	public List<Map<String, String>> getRegionList() {
		return regionList;
	}

}
