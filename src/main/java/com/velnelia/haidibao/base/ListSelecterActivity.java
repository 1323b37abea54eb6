/*
 * Screen that shows the items passed in under the "list" extra, with the title "选择省份". When a
 * screen it started returns OK, its "city" extra is passed on as this screen's own result and the
 * screen closes. Back presses are ignored.
 */
package com.velnelia.haidibao.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

public class ListSelecterActivity extends BaseActivity {
	@ViewInject(R.id.listview)
	private ListView listView;
	@ViewInject(R.id.text_title)
	private TextView titleText;
	String[] items;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_seleceter_layout);
		ViewUtils.inject(this);
		items = getIntent().getStringArrayExtra("list");
		// The adapter receives this activity, and items must already be set when it is created.
		listView.setAdapter(new ListSelecterAdapter(this));
		titleText.setText("选择省份");
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result other than OK is ignored, and the selector stays open.
		if (resultCode == RESULT_OK) {
			String city = data.getStringExtra("city");
			Intent intent = new Intent();
			intent.putExtra("city", city);
			setResult(RESULT_OK, intent);
			finish();
		}
	}
	/**
	 * Back is swallowed, so pressing it does not close the selector.
	 */
	@Override
	public void onBackPressed() {
		return;
	}
	@Override
	public void initView() {

	}

	@Override
	public void initDate() {

	}

	@Override
	public void initListeren() {

	}

}
