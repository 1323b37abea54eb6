package com.velnelia.haidibao.app;

/**
 * 日期选择结果回调接口
 * 
 */
public interface DatePickCallback {

	/**
	 * 处理选择的日期
	 * 
	 * @param date
	 *            选择的日期
	 */
	public void onDatePicked(String date);

}
