/*
 * Reacts to the photo action sheet: the first button starts the camera and the second opens the
 * image gallery. Both return to the activity under request code 1000.
 */
package com.velnelia.haidibao.acc;

import android.content.Intent;
import android.provider.MediaStore;

import com.velnelia.haidibao.lib.dialog.ActionSheet;

class HeadPhotoSheetListener implements ActionSheet.ActionSheetListener {
    final AccHeadPhoneActivity activity;

    HeadPhotoSheetListener(AccHeadPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
    }

    /**
     * Indices other than 0 and 1 do nothing. Because both branches share code 1000, the activity's
     * result handling cannot tell camera from gallery by request code alone.
     */
    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
            case 0:
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("camerasensortype", 2);
                intent.putExtra("autofocus", true);
                this.activity.startActivityForResult(intent, 1000);
                return;
            case 1:
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                this.activity.startActivityForResult(pickIntent, 1000);
                return;
            default:
                return;
        }
    }
}
