/*
 * Receives the date picked in the start-date dialog, keeping it in SearchView.startDate for the
 * next order request and showing it in the start-time view.
 */
package com.velnelia.haidibao.search;

import com.velnelia.haidibao.lib.dialog.DatePickerDialogManager.MOnDateSetListener;

class StartDateListener implements MOnDateSetListener {
	
	final SearchView owner;
	
	StartDateListener(SearchView owner){
		this.owner = owner;
	}

	@Override
	public void onDateSet(String time) {
		owner.startDate = time;
		owner.startTimeView.setText(time);
	}
}
