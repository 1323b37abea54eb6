/*
 * Screen that shows a list of cities passed in under the "list" extra, under the title "选择城市". The
 * list is handed to CitySelecterAdapter, and the subclass hooks for setup are left empty.
 */
package com.velnelia.haidibao.base;

import android.os.Bundle;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;

public class CitySelecterActivity extends BaseActivity {
	@ViewInject(R.id.listview)
	private ListView listView;
	@ViewInject(R.id.text_title)
	private TextView titleText;
	String[] cities;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_seleceter_layout);
		// Fills the @ViewInject fields from the layout just set, so it must come after
		// setContentView.
		ViewUtils.inject(this);
		cities = getIntent().getStringArrayExtra("list");
		listView.setAdapter(new CitySelecterAdapter(this));
		titleText.setText("选择城市");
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
