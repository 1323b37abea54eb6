/*
 * Turns a picked date string into two forms on the input screen: for "abcdef", expiredDate becomes
 * "efcd" and the field shows "abcd-ef"; strings shorter than four characters throw.
 */
package com.velnelia.haidibao.pay;

import com.velnelia.haidibao.app.DatePickCallback;

class ExpiryDatePickListener implements DatePickCallback{
	final InputInfoTouchListener parentListener;
	ExpiryDatePickListener(InputInfoTouchListener parentListener) {
		this.parentListener = parentListener;
	}

	@Override
	public void onDatePicked(String date) {
		parentListener.inputActivity.expiredDate = date.substring(4) + date.substring(2,4);
		parentListener.inputActivity.expiredDateEdit
				.setText(date.substring(0,4) + "-" + date.substring(4));
	}
}
