package com.velnelia.haidibao.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChooseCardItemClickListener implements AdapterView.OnItemClickListener {
	final BaoYeeChooseCardActivity chooseCardActivity;
	ChooseCardItemClickListener(BaoYeeChooseCardActivity chooseCardActivity) {
		super();
		this.chooseCardActivity = chooseCardActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// The launching Intent is reused as the result. "index" is the list position, so the
		// adapter order must match the holder's company list that BaoYeeSaveCardActivity indexes.
		Intent item = chooseCardActivity.getIntent();
		
		item.putExtra("index", position);
		chooseCardActivity.setResult(Activity.RESULT_OK, item);
		chooseCardActivity.finish();
	}
}
