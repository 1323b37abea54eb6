/*
 * Copies the chosen vehicle use onto InputInsuranceInfoActivity.carForBusiness as the Chinese
 * label "营运" or "非营运" each time the radio selection changes.
 */
package com.velnelia.haidibao.buy;

import android.widget.RadioGroup;

import com.velnelia.haidibao.R;

/**
 *	营运非营运的车选择监听事件
 */
class BusinessTypeRadioListener implements RadioGroup.OnCheckedChangeListener {
	final InputInsuranceInfoActivity activity;
	BusinessTypeRadioListener(final InputInsuranceInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup rg, int checkedId) {
		// Switches on the group's current selection rather than checkedId. Any other id leaves
		// carForBusiness as it was.
		switch (rg.getCheckedRadioButtonId()) {
		case R.id.rb_business:
			activity.carForBusiness = "营运";
			break;
		case R.id.rb_no_business:
			activity.carForBusiness = "非营运";
			break;
		}
	}
}
