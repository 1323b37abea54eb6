/*
 * Picture picker that offers a camera or gallery choice through an ActionSheet. The picture is
 * decoded at reduced size, saved as haidibao/<pictureName>.jpg on external storage, and its path
 * is returned in the "path" extra. The camera writes to a fixed haidibao.jpg file, which is read
 * back after request 2000. A gallery pick is resolved through the media store after request 1000.
 * Any cancel or failure finishes the screen without a result.
 */
package com.velnelia.haidibao.base;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup.LayoutParams;

import com.velnelia.haidibao.R;
import com.velnelia.haidibao.lib.dialog.ActionSheet;
import com.velnelia.haidibao.lib.http.HttpBitmapUtils;

import java.io.File;
import java.io.FileOutputStream;

public class GetPictureActivity extends BaseActivity {
	@Override
	public void initView() {
	}

	@Override
	public void initDate() {
	}

	@Override
	public void initListeren() {
	}

	String storageDir;
	/**
	 * The camera writes here, outside haidibao/, and each new photo overwrites the last.
	 */
	String photoFileName = "haidibao.jpg";
	String appDirName = "haidibao/";
	String pictureName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getpicture_layout);
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		storageDir = Environment.getExternalStorageDirectory().toString() + "/";
		// BaseActivity.getPicture sends the request code as this name, for example "3", which
		// gives haidibao/3.jpg.
		pictureName = getIntent().getStringExtra("pictureName");
		showPickerDialog();
	}

	private void returnPicture(Bitmap bitmap) {
		// The name comes from the caller's request code, so each caller writes its own file under
		// haidibao/.
		// A picture that could not be written is not handed back: the caller gets RESULT_CANCELED.
		if (!saveBitmap(storageDir + appDirName, pictureName + ".jpg", bitmap)) {
			finish();
			return;
		}
		Intent data = new Intent();
		String path = storageDir + appDirName + pictureName + ".jpg";
		data.putExtra("path", path);
		
		// The same path is reused for a new picture, so the cached small image is dropped to stop
		// the old one being shown.
		HttpBitmapUtils.getInstance(this).getSmallUtils().clearCache(path);
		setResult(RESULT_OK, data);
		finish();
	}

	public void showPickerDialog() {
		String[] itemNames = { "拍照", "相册" };
		ActionSheet.createBuilder(this, getSupportFragmentManager()).setOtherButtonTitles(itemNames).setCancelButtonTitle("取消").setListener(new PictureActionSheetListener(this)).show();
	}

	/**
	 * Only the last folder level is created. The format follows the extension: "3.jpg" gives "jpg"
	 * and JPEG, while only "png" gives PNG.
	 */
	public boolean saveBitmap(String path, String bitName, Bitmap bitmap) {
		// With a null path or bitmap nothing is written. Returns whether the file was written.
		if (path == null || bitmap == null) {
			return false;
		}
		try {
			// 创建这个文件夹
			File file = new File(path);
			if (!file.exists()) {
				file.mkdir();
			}
			// 往里面存图片
			file = new File(file.toString() + "/" + bitName);
			FileOutputStream fOut = new FileOutputStream(file);
			String formatName = file.getName().substring(file.getName().lastIndexOf('.') + 1);
			if ("png".equals(formatName)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			} else {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			}
			fOut.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void takePhoto() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE); 
		File file = new File(storageDir + photoFileName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file)); 
		// 2000 selects the camera branch in onActivityResult.
		startActivityForResult(intent, 2000); 
	}

	public void pickFromGallery() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

		// 1000 selects the gallery branch in onActivityResult.
		startActivityForResult(intent, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Bitmap bitmap;
		// Closing here with no result set gives the caller RESULT_CANCELED.
		if (resultCode != RESULT_OK) {
			finish();
		} else {
			switch (requestCode) {
			case 1000:
				if (data != null) {
					Uri uri = data.getData();
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor c = null;
					try {
						// The file path is read from the media store's DATA column of the first
						// row. A null cursor or a missing row throws and ends in the catch below.
						c = getContentResolver().query(uri, null, null, null, null);
						c.moveToFirst();
						String picturePath = c.getString(c.getColumnIndex(filePathColumn[0]));
						c.close();
						Options options = new Options();
						// The picture is decoded subsampled to save memory. The decoder may round
						// a factor of 7 down to the power of two 4, so 4000x3000 becomes about
						// 1000x750.
						options.inSampleSize = 7;
						bitmap = BitmapFactory.decodeFile(picturePath, options);
						if (bitmap != null)
							returnPicture(bitmap);
						else
							finish();
					} catch (Exception e) {
						e.printStackTrace();
						if (c != null)
							c.close();
						finish();
					}
				} else {
					finish();
				}
				break;
			case 2000:
				String fileName = storageDir + photoFileName;
				Options options = new Options();
				// The first decode only fills in the image bounds and returns no bitmap. The
				// second decode produces the subsampled bitmap.
				options.inJustDecodeBounds = true;
				bitmap = BitmapFactory.decodeFile(fileName, options);
				options.inJustDecodeBounds = false;
				options.inSampleSize = 7;
				bitmap = BitmapFactory.decodeFile(fileName, options);
				if (bitmap != null)
					returnPicture(bitmap);
				else
					finish();
				break;
			}
		}
	}
}
