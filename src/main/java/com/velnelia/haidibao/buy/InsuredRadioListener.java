/*
 * Records in carOwnerSameAsInsured whether the car owner is the insured party, and shows or hides
 * the owner name and ID rows to match. SubmitClickListener reads the flag when it decides which
 * fields to validate.
 */
package com.velnelia.haidibao.buy;

import android.view.View;
import android.widget.RadioGroup;

import com.velnelia.haidibao.R;
import com.velnelia.haidibao.app.LoginStatusHelper;

/**
 *	判断投保单位与车主是否相同的监听事件
 */
class InsuredRadioListener implements RadioGroup.OnCheckedChangeListener {
	final InputInsuranceInfoActivity activity;
	InsuredRadioListener(final InputInsuranceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup rg, int checkedId) {
		switch (rg.getCheckedRadioButtonId()) {
		case R.id.rb_yes:
			activity.carOwnerSameAsInsured = true;
			activity.layoutCarOwner.setVisibility(View.GONE);
			activity.layoutCarOwnerId.setVisibility(View.GONE);
			// Photo rows 5 and 6 are changed only when buyType is 2. For other buy types they keep
			// whatever visibility they already had.
			if(activity.buyType==2)
			{
				activity.layoutImg5.setVisibility(View.GONE);
				activity.lineImg5.setVisibility(View.GONE);
				activity.layoutImg6.setVisibility(View.GONE);
				activity.lineImg6.setVisibility(View.GONE);
                
			}
			break;
		case R.id.rb_no:
			activity.carOwnerSameAsInsured = false;
			activity.layoutCarOwner.setVisibility(View.VISIBLE);
			activity.layoutCarOwnerId.setVisibility(View.VISIBLE);
			if(activity.buyType==2)
			{
				activity.layoutImg5.setVisibility(View.VISIBLE);
				activity.lineImg5.setVisibility(View.VISIBLE);
				activity.layoutImg6.setVisibility(View.VISIBLE);
				activity.lineImg6.setVisibility(View.VISIBLE);
			}
			// Choosing "no" also reveals photo rows 1 and 2 unless goldenPointType is 2. Choosing
			// "yes" leaves them alone, since RegionalRadioListener also sets these rows and the
			// last change wins.
			if(LoginStatusHelper.goldenPointType!=2)
			{
				activity.layoutImg1.setVisibility(View.VISIBLE);
				activity.lineImg1.setVisibility(View.VISIBLE);
				activity.layoutImg2.setVisibility(View.VISIBLE);
				activity.lineImg2.setVisibility(View.VISIBLE);
			}
			
			break;
		}
	}
}
