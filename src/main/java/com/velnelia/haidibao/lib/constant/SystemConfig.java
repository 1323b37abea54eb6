package com.velnelia.haidibao.lib.constant;

/**
 * Global settings and shared state. BASE_SERVICE_URL ends with "/" because request paths have no
 * leading slash; it is read from the system property "haidibao.server" and may be reassigned.
 */
public class SystemConfig {
	public static String BASE_SERVICE_URL = System.getProperty("haidibao.server", "http://127.0.0.1:8080/");
	/** 新版本下载地址，由app/latest的downloadUrl写入 */
	public static String DOWNLOAD_URL;
	/** 新上传的头像地址 */
	public static String headerUrl;
	public static boolean isHeaderChanged = false;
	/** 调试开关 */
	public static boolean LOGFLAG = false;
}
