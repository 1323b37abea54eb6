/*
 * Builds one POST request per server action. Each method creates an IRequestData, sets a relative
 * path from the constants here and optionally adds a parameter map. It then hands the request and
 * the caller's HttpCallBack to HttpManager.requestPost. Paths ending in a slash are joined with an
 * id by the method that uses them, so that id travels in the path, not the body. Nothing is
 * checked here: null or blank arguments go into the maps as they are.
 */
package com.velnelia.haidibao.lib.constant;

import com.velnelia.haidibao.lib.http.HttpManager;
import com.velnelia.haidibao.lib.http.entity.IRequestData;
import com.velnelia.haidibao.lib.http.impl.HttpCallBack;

import java.util.HashMap;

public class RequestCenter {
	
	/**
	 * Paths are relative, with no leading slash, and requestPost receives them unchanged.
	 */
	public static final String LOGIN_URL = "login";
	public static final String LOGOUT_URL = "logout";
	
	public static final String PRODUCT_URL = "product";
	public static final String COMPANY_URL = "company";
	/**
	 * requestSubmitInfo and requestProduct use these two product-prefixed paths.
	 */
	public static final String NORMAL_CONFIRM_URL = "product/normal-confirm";
	public static final String DO_SEARCH_URL = "product/do-search";
	//submit
	public static final String SUBMIT_URL ="product/submit";
	public static final String MY_UNDERLINES = "user/my_underlines";//个人中心 我的合作伙伴
	
	public static final String REGISTER_URL = "reg/step1";//user register
	public static final String COMPLATE_INFO_URL = "do-reg-agent";//completeInfo
	
	public static final String UPDATE_PSD_URL = "user/update-password"; //个人中心 更改密码
	public static final String UPDATE_BASE_INFO = "user/update-base-info"; //个人中心 更新基本信息
	
	public static final String COMMON_PHONECODE_URL = "common/sendSmsCode";//获取手机验证码
	public static final String REGISTER_PHONECODE_URL = "common/getSmsCode";//注册获取手机验证码
	/**
	 * requestPhoneCodeForget posts the phone number to FORGET_ONE; requestFindPsd posts the sms
	 * code and new password to FORGET_TWO.
	 */
	public static final String FORGET_ONE = "forgot-1";
	public static final String FORGET_TWO = "forgot-3";
	/**
	 * CITY_URL ends in a slash and gets a city id appended by requestLocalCity. LOCAL_URL is the
	 * same path without the slash and is used for the province list.
	 */
	public static final String CITY_URL = "areas/";
	
	public static final String LOCAL_URL = "areas";
	
	/**
	 * ORDER_SHOW takes an order id appended by requestOrderInfo.
	 */
	public static final String ORDER_SHOW = "order/show/";
	public static final String ORDER_FINISH = "order/finish";
	public static final String ORDER_SEARCH = "order/search";
	public static final String ADDEWSS_URL = "user/address";
	public static final String ADD_ADDEWSS_URL = "user/add-address";
	/**
	 * The remove, edit and set-default paths end in a slash so their request methods can append an
	 * address id. ADDEWSS_URL and ADD_ADDEWSS_URL take no id.
	 */
	public static final String ADDEWSS_DELETE_URL = "user/remove-address/";
	public static final String ADDEWSS_EDIT_URL = "user/edit-address/";
	public static final String ADDEWSS_SETFIRST_URL = "user/set-default-address/";
	
	/**
	 * DEL_CAR gets the car id appended. ADD_CAR and UPDATE_CAR also end in a slash but are sent
	 * with nothing appended, and the update passes car_id in the body instead.
	 */
	public static final String ADD_CAR = "car/new/";
	public static final String CAR_LIST = "car/list";
	public static final String DEL_CAR = "car/del/";
	public static final String UPDATE_CAR = "car/update/";
	
	public static final String SAVERECPANDINVOICE = "order/saveRecpAndInvoice";
	
	/**
	 * This is FileUpload's head upload path without the leading slash. requestCommitHeadUrl posts
	 * an image URL here, not a file.
	 */
	public static final String COMMIT_HEAD = "head/uploadimg";
	
	public static final String GET_VERSION = "app/latest";
	
	public static final String DO_REG_GROUP = "do-reg-group";
	
	/*常用文章*/
	public static final String COMMON_ARTICLES = "common/articles";
	
	/*银行卡支付接口*/
	public static final String QUERY_CARD_INFO = "bypay/queryCardInfo";
	public static final String QUERY_CUST_INFO = "bypay/queryCustInfo";
	/**
	 * SUPPORT_BANKS gets a card id appended by requestSupportBanks.
	 */
	public static final String SUPPORT_BANKS = "bypay/supportBanks/";
	
	public static final String GET_PHONE_VER_CODE = "bypay/getPhoneVerCode";
	
	public static final String DO_PAY = "bypay/doPay";
	
	
	/**
	 * requestIntegralList posts to this path with no parameters.
	 */
	public static final String INTEGRALlIST= "integral/bean";
	
	
	/**
	 * Posts to the bare areas path with no parameters; requestLocalCity uses the same path with a
	 * city id after it.
	 */
	public static void requesProvinceLists(
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(LOCAL_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * Sends the one password under both pwd and pwd_ensure, so the confirmation always matches.
	 * Any check of a second entry must happen in the caller.
	 */
	public static void requestFindPsd(
			String smsCode,
			String psd,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("smscode",smsCode);
		params.put("pwd", psd);
		params.put("pwd_ensure", psd);
		
		requestObj.setParams(params);
		requestObj.setUrl(FORGET_TWO);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * Sends the phone number under telephone. requestPhoneCodeCommon and requestPhoneCode build
	 * the same map, so only the path differs among the three.
	 */
	public static void requestPhoneCodeForget(
			String phoneNum,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("telephone",phoneNum);
		requestObj.setParams(params);
		requestObj.setUrl(FORGET_ONE);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	public static void requestPhoneCodeCommon(
			String phoneNum,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("telephone",phoneNum);
		requestObj.setParams(params);
		requestObj.setUrl(COMMON_PHONECODE_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	public static void requestPhoneCode(
			String phoneNum,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("telephone",phoneNum);
		requestObj.setParams(params);
		requestObj.setUrl(REGISTER_PHONECODE_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	/**
	 * Every version check sends the same fixed pair, trye set to "0", and callers cannot change
	 * it.
	 */
	public static void requestLastVersion(
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("trye","0");
		requestObj.setParams(params);
		requestObj.setUrl(GET_VERSION);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * pageNo and pageSize are forwarded as the given strings, without parsing or range checks.
	 */
	public static void requestPartnersList(
			String pageNo,
			String pageSize,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		requestObj.setParams(params);
		requestObj.setUrl(MY_UNDERLINES);
		HttpManager.requestPost(requestObj, requestCallBack);
	
	}

	/**
	 * The address id travels only in the path, with no body: id 12 gives
	 * user/set-default-address/12.
	 */
	public static void requestAddressSetFirst(
			String addressId,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(ADDEWSS_SETFIRST_URL+addressId);
		HttpManager.requestPost(requestObj, requestCallBack);
	
	}
	
	/**
	 * Maps name to real_name, areaId to area_level2 and address to email; unlike
	 * requestComplateInfo, no area_id key is sent.
	 */
	public static void requestComplateInfoGroup(
			String name,
			String areaId,
			String address,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("real_name",name);
		params.put("area_level2", areaId);
		params.put("email"	, address);
		requestObj.setParams(params);
		requestObj.setUrl(DO_REG_GROUP);
		HttpManager.requestPost(requestObj, requestCallBack);
	}

	/**
	 * Sends six keys, and each argument is stored under the snake_case key shown, unchanged.
	 */
	public static void requestComplateInfo(
			String certificate_code,
			String name,
			String identityCode,
			String areaId,
			String areaLevel2,
			String address,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("certificate_code",certificate_code);
		params.put("real_name",name);
		params.put("identity_code", identityCode);
		params.put("area_id", areaId);
		params.put("area_level2", areaLevel2);
		params.put("email"	, address);
		requestObj.setParams(params);
		requestObj.setUrl(COMPLATE_INFO_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * Same shape as requestAddressSetFirst: ADDEWSS_DELETE_URL plus the id, and no body.
	 */
	public static void requestAddressDelete(
			String addressId,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(ADDEWSS_DELETE_URL+addressId);
		HttpManager.requestPost(requestObj, requestCallBack);
	
	}
	
	/**
	 * Empty or null filters are still put into the map. pageSize is fixed, so callers page only
	 * through pageNo.
	 */
	public static void requestOrderlist(
			String orderNum,
			String carNumber,
			String startTime,
			String endTime,
			String pageNo,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNum", orderNum);
		params.put("carNum", carNumber);
		params.put("startDate", startTime);
		params.put("endDate",endTime);
		params.put("pageNo",pageNo);
		params.put("pageSize", "100");//默认每页查询多少条
		requestObj.setParams(params);
		requestObj.setUrl(ORDER_SEARCH);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	
	/**
	 * username and password go into the map unchanged.
	 */
	public static void requestLogin(
			String username,
			String password,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		requestObj.setParams(params);
		requestObj.setUrl(LOGIN_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	
	/**
	 * Posts to logout with no parameters.
	 */
	public static void requestLogout(
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(LOGOUT_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	
	/**
	 * Takes a map of Object values, so setParams accepts both this and the String maps used
	 * elsewhere; the caller chooses every key.
	 */
	public static void requestSubmitInfo(HashMap<String, Object> params,HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setParams(params);
		requestObj.setUrl(NORMAL_CONFIRM_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	
	/**
	 * Posts only the id, to the submit path.
	 */
	public static void requestConfirmEnquiry(String id,HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", id);
		requestObj.setParams(params);
		requestObj.setUrl(SUBMIT_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	public static void requestCompanyList(HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(COMPANY_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * The product id goes under the key spelled proudctId, so changing that spelling changes what
	 * the server receives.
	 */
	public static void requestProduct(String productId,String companyId ,HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("proudctId", productId);
		params.put("companyId", companyId);
		
		requestObj.setParams(params);
		requestObj.setUrl(DO_SEARCH_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	/**
	 * The order id is appended to ORDER_SHOW: 88 gives order/show/88.
	 */
	public static void requestOrderInfo(String orderId,HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(ORDER_SHOW+orderId);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * Arguments map to keys as follows: psd goes to sms_code and oldPsd to old_pwd. againPsd fills
	 * both new_pwd and new_pwd_again.
	 */
	public static void requestUpdatePsd(
			String psd,
			String oldPsd,
			String againPsd,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sms_code", psd);
		params.put("old_pwd", oldPsd);
		params.put("new_pwd", againPsd);
		params.put("new_pwd_again", againPsd);
		
		requestObj.setParams(params);
		requestObj.setUrl(UPDATE_PSD_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	

	/**
	 * Sends only email, area_id and area_level2.
	 */
	public static void requestUpdateBaseInfo(
			String email,
			String areaId,
			String areaLevel2,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("email", email);
		params.put("area_id", areaId);
		params.put("area_level2", areaLevel2);
		
		requestObj.setParams(params);
		requestObj.setUrl(UPDATE_BASE_INFO);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	
	/**
	 * Each value is sent twice, under a snake_case key and a camelCase key; for example, phoneNum
	 * goes as both mobile_num and mobileNum. Keep both keys of a pair in step when changing them.
	 */
	public static void requestAddAddress(
			String name,
			String address,
			String phoneNum,
			String fixPhoneNum,
			String code,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("recipients", name);
		params.put("address", address);
		params.put("mobile_num", phoneNum);
		params.put("mobileNum", phoneNum);
		params.put("fixed_tel_num", fixPhoneNum);
		params.put("fixedTelNum", fixPhoneNum);
		params.put("post_code", code);
		params.put("postCode", code);
		requestObj.setParams(params);
		requestObj.setUrl(ADD_ADDEWSS_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	
	}
	
	/**
	 * Same body as requestAddAddress, with the address id appended to ADDEWSS_EDIT_URL.
	 */
	public static void requestEditAddress(
			String addressId,
			String name,
			String address,
			String phoneNum,
			String fixPhoneNum,
			String code,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("recipients", name);
		params.put("address", address);
		params.put("mobile_num", phoneNum);
		params.put("mobileNum", phoneNum);
		params.put("fixed_tel_num", fixPhoneNum);
		params.put("fixedTelNum", fixPhoneNum);
		params.put("post_code", code);
		params.put("postCode", code);
		requestObj.setParams(params);
		requestObj.setUrl(ADDEWSS_EDIT_URL+addressId);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	public static void requestAddressLists(
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(ADDEWSS_URL);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * carId is sent as vin and energyNum as engine_num. No car_id key is sent; requestUpdateCar
	 * adds one.
	 */
	public static void requestAddCar(
			String carNum,
			String carId,
			String energyNum,
			String carBrand,
			String carDate,
			String areaShortName,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("car_num", carNum);
		params.put("vin", carId);
		params.put("engine_num", energyNum);
		params.put("car_brand_type", carBrand);
		params.put("car_first_reg_date", carDate);
		params.put("areaShortName", areaShortName);
		requestObj.setParams(params);
		requestObj.setUrl(ADD_CAR);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	
	/**
	 * Identifies the car by car_id in the body and posts to UPDATE_CAR with nothing appended,
	 * unlike requestDeleteCar.
	 */
	public static void requestUpdateCar(
			String carId,
			String carNum,
			String vin,
			String engineNum,
			String carBrandType,
			String carDate,
			String areaShortName,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("car_id", carId);
		params.put("car_num", carNum);
		params.put("vin", vin);
		params.put("engine_num", engineNum);
		params.put("car_brand_type", carBrandType);
		params.put("car_first_reg_date", carDate);
		params.put("areaShortName", areaShortName);
		requestObj.setParams(params);
		requestObj.setUrl(UPDATE_CAR);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * The car id goes only in the path: DEL_CAR plus the id.
	 */
	public static void requestDeleteCar(
			String carId,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(DEL_CAR+carId);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * pageNo is always "1", so this method cannot request later pages.
	 */
	public static void requestGetCarList(
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", "1");
		requestObj.setParams(params);
		requestObj.setUrl(CAR_LIST);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * recipients and invoice are sent as single strings, and any structure inside them is built by
	 * the caller.
	 */
	public static void requestCommitExpress(
			String orderNum,
			String recipients,
			String invoice,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNum", orderNum);
		params.put("recipientsInfo", recipients);
		params.put("invoiceInfo", invoice);
		requestObj.setParams(params);
		requestObj.setUrl(SAVERECPANDINVOICE);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
		
	/**
	 * Sends an image URL that was already uploaded; FileUpload.upLoadHead is what posts the file
	 * itself.
	 */
	public static void requestCommitHeadUrl(
			String url,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("headUrl", url);
		requestObj.setParams(params);
		requestObj.setUrl(COMMIT_HEAD);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * Sends the order number under orderNum, the same key requestOrderlist uses for its filter.
	 */
	public static void requestOrderFinish(
			String orderNum,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderNum", orderNum);
		requestObj.setParams(params);
		requestObj.setUrl(ORDER_FINISH);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
		
	public static void requestCommenAricles(
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(COMMON_ARTICLES);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * Sends the card number under cardNo.
	 */
	public static void requestQueryCardInfo(
			String cardNo,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cardNo", cardNo);
		requestObj.setParams(params);
		requestObj.setUrl(QUERY_CARD_INFO);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	
	public static void requestQueryCustInfo(
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(QUERY_CUST_INFO);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * The card id goes in the path, after SUPPORT_BANKS.
	 */
	public static void requestSupportBanks(
			String cardId,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(SUPPORT_BANKS+cardId);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	/**
	 * Passes the caller's map through unchanged, so the caller supplies every key.
	 */
	public static void requestGetPhoneVerCode( HashMap<String, String> params,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setParams(params);
		requestObj.setUrl(GET_PHONE_VER_CODE);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * verCode goes under phoneVerCode and cardNo under storableCardNo.
	 */
	public static void requestDoPay( String verCode,String cardNo,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("phoneVerCode", verCode);
		params.put("storableCardNo", cardNo);
		requestObj.setParams(params);
		requestObj.setUrl(DO_PAY);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	public static void requestIntegralList( 
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(INTEGRALlIST);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
	/**
	 * Appends the city id to CITY_URL: an id of 310 gives areas/310.
	 */
	public static void requestLocalCity( String cityId,
			HttpCallBack requestCallBack) {

		IRequestData requestObj = new IRequestData();
		requestObj.setUrl(CITY_URL+cityId);
		HttpManager.requestPost(requestObj, requestCallBack);
	}
	
}
