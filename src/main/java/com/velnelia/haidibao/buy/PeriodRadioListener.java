/*
 * Stores on the activity whether the insurance is still in period, as the string "0" for yes or
 * "1" for no. It then shows or hides the activity's extra layers through setExtraLayersVisibility.
 */
package com.velnelia.haidibao.buy;

import android.view.View;
import android.widget.RadioGroup;

import com.velnelia.haidibao.R;

/**
 *	判断是否过保选择监听事件
 */
class PeriodRadioListener implements RadioGroup.OnCheckedChangeListener {
	final InputInsuranceInfoActivity activity;
	PeriodRadioListener(final InputInsuranceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup rg, int checkedId) {
		switch (rg.getCheckedRadioButtonId()) {
		case R.id.rb_period_yes:
			// "0" always pairs with hiding the extra layers, and "1" with showing them.
			activity.isInPeriod = "0";
			// 保险时间期限栏
			activity.setExtraLayersVisibility(View.GONE);
			break;
		case R.id.rb_period_no:
			activity.isInPeriod = "1";
			activity.setExtraLayersVisibility(View.VISIBLE);
			break;
		}
	}
}
