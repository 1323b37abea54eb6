package com.velnelia.haidibao.pay;

import com.velnelia.haidibao.app.DatePickCallback;

class ExpiryDatePickListener implements DatePickCallback{
	final InputInfoTouchListener parentListener;
	ExpiryDatePickListener(InputInfoTouchListener pListener) {
		super();
		parentListener = pListener;
	}

	@Override
	public void onDatePicked(String date) {
		// Needs a date of at least 4 characters, or substring throws. For "202512": expiredDate is
		// "12"+"25" = "1225" and the field shows "2025-12".
		parentListener.inputActivity.expiredDate = new StringBuilder().append(date.substring(4))
				.append(date.substring(2,4)).toString();
		parentListener.inputActivity.expiredDateEdit
				.setText(new StringBuilder().append(date.substring(0,4))
						.append("-").append(date.substring(4)).toString());
	}
}
