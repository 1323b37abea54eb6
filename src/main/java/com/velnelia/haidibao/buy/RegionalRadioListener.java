/*
 * Tracks whether the insured person is non-local. Choosing yes shows the phone field and ID photo
 * rows 1 and 2, and choosing no hides them.
 */
package com.velnelia.haidibao.buy;

import android.view.View;
import android.widget.RadioGroup;

import com.velnelia.haidibao.R;

/**
 *	判断是否异地被保险人选择的监听事件
 */
class RegionalRadioListener implements RadioGroup.OnCheckedChangeListener {
	/**
	 * nonlocalInsured also makes SubmitClickListener require the phone field and both ID photos.
	 */
	final InputInsuranceInfoActivity activity;
	RegionalRadioListener(final InputInsuranceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup rg, int checkedId) {
		switch (rg.getCheckedRadioButtonId()) {
		case R.id.rb_regional_yes:
			activity.nonlocalInsured = true;
			activity.insurancePhoneView.setVisibility(View.VISIBLE);
			activity.layoutImg1.setVisibility(View.VISIBLE);
			activity.lineImg1.setVisibility(View.VISIBLE);
			activity.layoutImg2.setVisibility(View.VISIBLE);
			activity.lineImg2.setVisibility(View.VISIBLE);
			break;
		case R.id.rb_regional_no:
			activity.nonlocalInsured = false;
			activity.insurancePhoneView.setVisibility(View.GONE);
			// Hiding rows 1 and 2 here also hides them when InsuredRadioListener has just shown
			// them. Whichever radio group changed last decides their visibility.
			activity.layoutImg1.setVisibility(View.GONE);
			activity.lineImg1.setVisibility(View.GONE);
			activity.layoutImg2.setVisibility(View.GONE);
			activity.lineImg2.setVisibility(View.GONE);
			break;
		}
	}

}
