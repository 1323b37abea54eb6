/*
 * Runs when next is pressed on the purchase form. It builds the list of required input fields from
 * the current radio choices, checks the two ID photos, then validates the fields before showing a
 * progress dialog and calling submitInfo.
 */
package com.velnelia.haidibao.buy;

import android.view.View;

import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.regexp.RegexpUtils;

import java.util.ArrayList;

/**
 * 购买下一步按钮的监听
 *
 */
class SubmitClickListener implements View.OnClickListener {
	final InputInsuranceInfoActivity activity;
	SubmitClickListener(final InputInsuranceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Seven fields are always required. The phone field, the owner name and ID, and the car
		// price are added only for a non-local insured, an owner different from the insured, and
		// buyType 2. For example, non-local with the same owner and buyType 1 gives eight fields.
		ArrayList editList = new ArrayList();
		editList.add(activity.editCarNumber);
		editList.add(activity.editChejia);
		editList.add(activity.editEngine);
		editList.add(activity.editCarModel);
		editList.add(activity.editFirstRecord);
		editList.add(activity.editGetInsurancePerson);
		editList.add(activity.editGetInsurancePersonCard);
		if (activity.nonlocalInsured) {
			editList.add(activity.editGetInsurancePhoneNum);
		}
		if(!activity.carOwnerSameAsInsured)
		{
			editList.add(activity.editCarOwner);
			editList.add(activity.editCarOwnerId);
		}
		if(activity.buyType==2)
		{
			editList.add(activity.editCarPrice);
		}
		// picUrls[0] and [1] hold the front and back ID photos, and "" means not uploaded. Both
		// are checked only when nonlocalInsured is set.
		if (activity.nonlocalInsured && activity.picUrls[0].equals("")) {
			ToastUtil.getInstance().toastInCenter(activity, "请上传被保险人身份证正面照片");
		} else if (activity.nonlocalInsured && activity.picUrls[1].equals("")) {
			ToastUtil.getInstance().toastInCenter(activity, "请上传被保险人身份证反面照片");
		} else if (RegexpUtils.regexArrayEdttext(activity, editList)) {
			DialogManager.getInstance().showProgressDialog(activity);
			activity.submitInfo();

		}
	}

}
