/*
 * Starts BaoYeePayActivity from the card chooser to pay with a new card, passing the chooser's
 * order number, product text and price under request code 102; that activity returns RESULT_OK
 * once its payment chain completes.
 */
package com.velnelia.haidibao.pay;

import android.content.Intent;
import android.view.View;

class PayButtonClickListener implements View.OnClickListener  {
	final BaoYeeChooseCardActivity chooseCardActivity;
	PayButtonClickListener(BaoYeeChooseCardActivity parentActivity) {
		chooseCardActivity = parentActivity;
	}
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(chooseCardActivity, BaoYeePayActivity.class);
		intent.putExtra("orderNum", chooseCardActivity.orderNum);
		intent.putExtra("prodInfoStr", chooseCardActivity.prodInfoStr);
		intent.putExtra("price", chooseCardActivity.price);
		chooseCardActivity.startActivityForResult(intent, 102);
	}
}
