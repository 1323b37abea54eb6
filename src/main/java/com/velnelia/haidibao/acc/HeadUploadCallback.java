/*
 * Handles the head-photo upload request and only logs its progress. On failure it dismisses the
 * progress dialog, deletes the activity's local image file and shows a centered toast. On success
 * it parses the reply, records the returned URL in SystemConfig and then sends that URL on through
 * RequestCenter.requestCommitHeadUrl.
 */
package com.velnelia.haidibao.acc;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.constant.SystemConfig;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.http.entity.IResponse;
import com.velnelia.haidibao.lib.http.jsonUtil.MyJSON;
import com.velnelia.haidibao.lib.log.LogGloble;

class HeadUploadCallback extends RequestCallBack<String> {
    final AccHeadPhoneActivity activity;

    HeadUploadCallback(AccHeadPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException httpException, String msg) {
        DialogManager.getInstance().dissMissProgressDialog();
        LogGloble.d("AccHeadPhoneActivity", "failure  msg == " + msg);
        this.activity.imageFile.delete();
        ToastUtil.getInstance().toastInCenter(this.activity, "头像上传失败");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // isUploading is true while the request is being sent and false while the reply is read;
        // both branches only log the current/total counts.
        if (isUploading) {
            LogGloble.d("AccHeadPhoneActivity", "  upload: " + current + "/" + total);
        } else {
            LogGloble.d("AccHeadPhoneActivity", "  reply: " + current + "/" + total);
        }
    }

    @Override
    public void onStart() {
        LogGloble.d("AccHeadPhoneActivity", "upFile:   开始");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        DialogManager.getInstance().dissMissProgressDialog();
        String result = responseInfo.result;
        LogGloble.d("AccHeadPhoneActivity", "  responseInfo.result: " + result);
        try {
            // Any failure here, including reply data that is not a String and so fails the cast,
            // lands in the catch block, which logs and returns before the success message.
            IResponse iResponse = MyJSON.parseObject(result, IResponse.class);
            // headerUrl and isHeaderChanged are set before the commit request, so they are already
            // updated when that request is issued.
            SystemConfig.headerUrl = (String) iResponse.getData();
            SystemConfig.isHeaderChanged = true;
            RequestCenter.requestCommitHeadUrl((String) iResponse.getData(), this.activity);
        } catch (Exception e) {
            e.printStackTrace();
            LogGloble.d("AccHeadPhoneActivity", "parse数据解析异常了");
            return;
        }
        LogGloble.d("AccHeadPhoneActivity", "upFile:  文件上传成功");
    }
}
