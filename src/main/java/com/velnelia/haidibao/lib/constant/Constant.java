/*
 * Collects shared constant keys, names and addresses, and maps order status codes to display
 * labels on first use.
 */
package com.velnelia.haidibao.lib.constant;

import java.util.HashMap;
import java.util.Map;

/**
 * Every member is static and is read through the class name.
 */
public class Constant {
	/** 数据库版本 */
	public static final int DB_VERSION = 1;
	/** 登录次数 */
	public static final String LOGIN_TIMES = "loginTimes";
	/** 系统被干死的状态 */
	public static final String SYSTEM_KILL_KEY = "system_kill";
	/** 日夜模式 */
	public static final String DATE_MODE_DAY_NIGHT = "date_mode_day_night";
	
	/** 记住登录 */
	public static final String LOGIN_REMEBER = "loginremembernum";
	
	
	public static final String LOGIN_NAME = "loginName";
	
	/** Https */
	public static final String HTTPS = "https";
	/** Http */
	public static final String HTTP = "http";
	/** 默认编码 */
	public static final String DEFAULT_ENCORD = "UTF-8";
	/** 文件根目录 */
	public static final String FILE_ROOT_DIR = "/haidilao/";// 文件根目录
	/** Exchange更新检测URL地址 */
	public static final String UpdateUrl = "https://bank-gateway.example/MobileGate/ExchangeVersionInfo.do";
	/** 更新检测下载数据库表名 */
	public static final String DOWNLOAD_TABLE_NAME = "itldownload";

	/** 登陆配置文件名称 */
	public static final String CONFIG_FILE = "com.android.chinamworld.bocmbci.guide.config";// 登陆配置文件名称
	/** 默认xml名字 */
	public static final String DEFAULT_SHAREDPREFERENCES_NAME = "itlsp";

	 /** 一周天气接口地址 */
	 public static final String ONE_WEEK_WHEAR_URL = "http://wthrcdn.etouch.cn/weather_mini?citykey=";
	 /** 当天天气接口地址 */
	 public static final String TOADY_WHEAR_URL = "http://www.weather.com.cn/data/cityinfo/";
	/** 下载文件名 */
	public static final String DOWNLOADFILENAME = "BOCMBCADOWNLOAD";
	/** 成功状态码 */
	public static final String SUCESS_STATE_CODE = "01";
	
	/** 用于保存小工具数据库的表名 */
	public static final String FIDGET_TABLE_NAME = "fidgettable";
	/** 小工具类型字段 */
	public static final String FIDGETBEAN_TYPE = "type";
	
	/**
	 * Stays null until the first getStatus call fills it. Because it is public and mutable, any
	 * map assigned here from elsewhere is the one getStatus reads.
	 */
	public static Map<String, String> orderStatus = null;
	
	/**
	 * Builds the code-to-label map on the first call, then looks the code up. A null code, or one
	 * outside "-1" to "8", returns null. For example, getStatus("4") returns the label for
	 * awaiting payment.
	 */
	public static String getStatus(String code){
		// With this check later calls reuse the first map; without it every call would rebuild the
		// map.
		if (orderStatus==null) {
			orderStatus = new HashMap<String, String>();
			orderStatus.put("-1", "已删除");
			orderStatus.put("0", "已失效");
			orderStatus.put("1", "拟稿中");
			orderStatus.put("2", "待反馈报价");
			orderStatus.put("3", "已拒绝报价");
			orderStatus.put("4", "待支付");
			orderStatus.put("5", "已付款待确认");
			orderStatus.put("6", "已支付");
			orderStatus.put("7", "已出单");
			orderStatus.put("8", "订单完成");
			
		}
		return orderStatus.get(code);
	}

	
}
