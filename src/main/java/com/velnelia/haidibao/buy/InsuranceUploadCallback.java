/*
 * Handles the upload reply for a single photo on InputInsuranceInfoActivity. The activity's
 * pendingPicIndex, read when the reply arrives, chooses the slot: on success the local image at
 * uploadPaths[index] is shown in photoViews[index] and the returned value is stored in
 * picUrls[index]. On failure the activity's uploadFile is deleted and a toast is shown. Both
 * outcomes close the progress dialog, while onStart and onLoading only write logs.
 */
package com.velnelia.haidibao.buy;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.http.HttpBitmapUtils;
import com.velnelia.haidibao.lib.http.entity.IResponse;
import com.velnelia.haidibao.lib.http.jsonUtil.MyJSON;
import com.velnelia.haidibao.lib.log.LogGloble;

/** 图片上传的回调 */
class InsuranceUploadCallback extends RequestCallBack<String> {

    final InputInsuranceInfoActivity activity;

    InsuranceUploadCallback(InputInsuranceInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        DialogManager.getInstance().dissMissProgressDialog();

        LogGloble.d("InputInsuranceInfoActivity", "failure  msg == " + msg);
        // The local file is removed only when the request itself fails, not when the reply fails
        // to parse.
        activity.uploadFile.delete();
        ToastUtil.getInstance().toastInCenter(activity, "图片上传失败");
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // The flag separates sending from receiving, for example "upload: 2048/4096" while sending
        // and "reply: ..." afterwards.
        if (isUploading) {
            LogGloble.d("InputInsuranceInfoActivity", "  upload: " + current + "/" + total);
        } else {
            LogGloble.d("InputInsuranceInfoActivity", "  reply: " + current + "/" + total);
        }

    }

    @Override
    public void onStart() {
        LogGloble.d("InputInsuranceInfoActivity", "upFile:   开始");
    }

    /**
     * The steps run in order: parse, preview, cast, store. A parse error leaves both the preview
     * and picUrls unchanged. A non-string data field throws after the preview is shown, so that
     * slot keeps its old url. Either way the user is told that the upload failed.
     */
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        DialogManager.getInstance().dissMissProgressDialog();

        String data = responseInfo.result;
        LogGloble.d("InputInsuranceInfoActivity",
                "  responseInfo.result: " + responseInfo.result);

        IResponse response;
        try {
            // The raw reply string is parsed into IResponse, whose data field is expected to hold
            // the stored picture's url.
            response = MyJSON.parseObject(data, IResponse.class);

            HttpBitmapUtils.getInstance(activity).displaySmall(
                    activity.photoViews[activity.pendingPicIndex],
                    activity.uploadPaths[activity.pendingPicIndex], null);

            String value = (String) response.getData();

            activity.picUrls[activity.pendingPicIndex] = value;
        } catch (Exception e) {
            e.printStackTrace();
            LogGloble.d("InputInsuranceInfoActivity", "parse数据解析异常了");
            ToastUtil.getInstance().toastInCenter(activity, "图片上传失败");
            return;
        }

        // Reached only when every step in the try block completed.
        LogGloble.d("InputInsuranceInfoActivity", "upFile:  文件上传成功");
    }

}
