package com.velnelia.haidibao.lib.http.jsonUtil;

import com.alibaba.fastjson.JSON;

/**
 * JSON over fastjson: objects parse to Map (JSONObject) and arrays to List (JSONArray).
 */
public class MyJSON {

	public static String toJSONString(Object object) {
		return JSON.toJSONString(object);
	}

	public static <T> T parseObject(String text, Class<T> clazz) {
		return JSON.parseObject(text, clazz);
	}
}
