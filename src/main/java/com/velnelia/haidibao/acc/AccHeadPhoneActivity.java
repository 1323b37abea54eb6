/*
 * Lets the user pick a new avatar, crop it and upload it. Tapping the image opens an action sheet
 * handled by HeadPhotoSheetListener, and results come back through onActivityResult. Request 1000
 * hands the picked Uri to cropImage, and request 1002 receives the cropped bitmap and passes it to
 * saveHeadImage. That sets imageFile, which the save button needs before it shows a progress
 * dialog and uploads the file with uploadCallback. doSucess shows a toast and closes the screen.
 */
package com.velnelia.haidibao.acc;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BaseActivity;
import com.velnelia.haidibao.lib.constant.FileUpload;
import com.velnelia.haidibao.lib.dialog.ActionSheet;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.log.LogGloble;
import com.velnelia.haidibao.lib.util.BitmapTools;
import com.velnelia.haidibao.lib.util.FileUtils;
import com.velnelia.haidibao.lib.util.MediaStoreHelper;

import java.io.File;
import java.util.Date;

/**
 * @description 个人资料      头像   action 
 */
public class AccHeadPhoneActivity extends BaseActivity {
	
	@ViewInject(R.id.btn_save)
	private Button saveButton;
	@ViewInject(R.id.headImg)
	private ImageView headImage; 
	
	File imageFile;
	String imagePath = "";
	protected ActionSheet.Builder actionSheetBuilder; 
	
	/**
	 * Always writes the same file name, overwriting the previous avatar. imageFile is set only once
	 * the write has gone through, so a failed save leaves nothing new to upload.
	 */
	private void saveHeadImage(Bitmap headBitmap) {
		imagePath = FileUtils.getRootDir() + "haidihead.jpg";
		try {
			BitmapTools.saveBitmap(imagePath, headBitmap);
			imageFile = new File(imagePath);
			headImage.setImageBitmap(headBitmap);
			MediaStoreHelper.insertImage(getContentResolver(), "haidihead.jpg", "haidihead.jpg", new Date().getTime(),"image/jpeg",imagePath);
		} catch (Exception e) {
		    LogGloble.e("info", e.getMessage(),e);
		}
	}
	
	private void cropImage(Uri uri) { // 裁剪图片 
        // Asks the system crop activity for a square 1:1 crop scaled to 120 by 120 pixels. With
        // return-data true the result comes back as a bitmap extra named data, which is what the
        // 1002 branch reads, not as a file.
        Intent intent = new Intent("com.android.camera.action.CROP");  
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");      
        intent.putExtra("aspectX", 1);  // aspectX,aspectY 是宽高的比例 
        intent.putExtra("aspectY", 1);  
        intent.putExtra("scale", true);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputX", 120);  // outputX,outputY 是剪裁图片的宽高 
        intent.putExtra("outputY", 120);  
        intent.putExtra("return-data", true);    
        startActivityForResult(intent, 1002);
	}
	
	@Override
	public void initView() {
		setBackListener();
		setTopbarMiddleText(R.string.headphone);
		saveButton.setOnClickListener(this);
		headImage.setOnClickListener(this);
	}

	@Override
	public void initListeren() {
	}

	@Override
	public void initDate() {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled or failed results are ignored. Backing out of the camera, gallery or crop
		// leaves the shown image and imageFile as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1000:
			    // Expects data to carry the Uri of the picked image; the crop result comes back
			    // later as request 1002.
			    cropImage(data.getData());  
			    break;
			case 1002: // 裁剪返回
			    if (data != null) {  
			    	Bitmap bitmap = data.getParcelableExtra("data"); 
			        if(bitmap != null){
			        	saveHeadImage(bitmap); 
			        }
			    }
			    break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_save: // 保存 
			// imageFile stays null until a cropped image has been saved, so no upload starts
			// before the user has chosen one.
			if(imageFile == null){
				ToastUtil.getInstance().toastInCenter(AccHeadPhoneActivity.this, "请选择一张图片"); 
				return;
			}
			DialogManager.getInstance().showProgressDialog(this);
			FileUpload.upLoadOneFile(AccHeadPhoneActivity.this, imageFile, uploadCallback);  // 上传图片 
			break;
		case R.id.headImg: // 选择图片 
			String titles[] = new String[]{"拍照", "相册"}; 
			actionSheetBuilder = ActionSheet.createBuilder(this,getSupportFragmentManager()).setOtherButtonTitles(titles).setCancelButtonTitle(R.string.cancle).setListener(new HeadPhotoSheetListener(AccHeadPhoneActivity.this)); 
			actionSheetBuilder.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * A field initializer, so the callback exists before onCreate runs and is shared by every
	 * upload from this instance.
	 */
	RequestCallBack<String> uploadCallback = new HeadUploadCallback(AccHeadPhoneActivity.this);

	@Override
	public boolean doFailure(HttpException e, String msg, String url) {  
		return super.doFailure(e, msg, url);
	}

	@Override
	public boolean doSucess(Object result, String message, String serviceIdentifying) { // 修改成功 
		ToastUtil.getInstance().toastInCenter(AccHeadPhoneActivity.this, "头像更改成功"); 
		finish(); 
		return super.doSucess(result, message, serviceIdentifying); 
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set, then views are injected, then initView runs. initView attaches
		// listeners to the injected button and image, which are null before ViewUtils.inject.
		setContentView(R.layout.acc_head_phone_layout);
		ViewUtils.inject(this);
		initView();
	}
}
