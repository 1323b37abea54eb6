/*
 * Routes the picture source sheet to the activity: index 0 takes a photo, index 1 picks from the
 * gallery and any other index does nothing. A cancelled dismissal finishes the activity, while
 * other dismissals keep it open for the chosen option.
 */
package com.velnelia.haidibao.base;

import com.velnelia.haidibao.lib.dialog.ActionSheet;
import com.velnelia.haidibao.lib.dialog.ActionSheet.ActionSheetListener;
import com.velnelia.haidibao.lib.log.LogGloble;

class PictureActionSheetListener implements ActionSheetListener {

    final GetPictureActivity activity;
    
    PictureActionSheetListener(GetPictureActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
        LogGloble.d("info", "isCancel ==  " + isCancel);
        if (isCancel) {
            activity.finish();
        }
    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
        switch (index) {
        // 拍照获取图像
        case 0:
            activity.takePhoto();
            break;
        // 从相册中获取
        case 1:
            activity.pickFromGallery();
            break;
        }
    }
}
