/*
 * Receives the date picked in the end-date dialog, keeping it in SearchView.endDate for the next
 * order request and showing it in the end-time view.
 */
package com.velnelia.haidibao.search;

import com.velnelia.haidibao.lib.dialog.DatePickerDialogManager.MOnDateSetListener;

class EndDateListener implements MOnDateSetListener {
	final SearchView owner;
	
	EndDateListener(SearchView owner){
		this.owner = owner;
	}

	@Override
	public void onDateSet(String time) {
		owner.endDate = time;
		owner.endTimeView.setText(time);

	}
}
