package com.velnelia.haidibao.pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ChooseCardItemClickListener implements AdapterView.OnItemClickListener {
	final BaoYeeChooseCardActivity chooseCardActivity;
	ChooseCardItemClickListener(BaoYeeChooseCardActivity chooseCardActivity) {
		this.chooseCardActivity = chooseCardActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// The launching Intent is reused as the result. "index" is the list position, so the
		// adapter order must match the holder's card list that BaoYeeSaveCardActivity indexes.
		Intent intent = chooseCardActivity.getIntent();
		
		intent.putExtra("index", position);
		chooseCardActivity.setResult(Activity.RESULT_OK, intent);
		chooseCardActivity.finish();
	}
}
