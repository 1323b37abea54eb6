package com.velnelia.haidibao.lib.util;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;

import com.lidroid.xutils.exception.HttpException;
import com.velnelia.haidibao.lib.constant.Constant;
import com.velnelia.haidibao.lib.constant.SystemConfig;
import com.velnelia.haidibao.lib.http.HttpManager;
import com.velnelia.haidibao.lib.http.impl.HttpCallBackDownLoad;

import java.io.File;

/**
 * Downloads the new version from SystemConfig.DOWNLOAD_URL and, when done, opens the installer for
 * it.
 */
public class DownLoadService extends Service implements HttpCallBackDownLoad {
	private static final String FILE_NAME = "haidibao.apk";

	/**
	 * Where HttpManager.downloadFile saves the package.
	 */
	private File apkFile() {
		return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
				+ Constant.DOWNLOADFILENAME + File.separator + FILE_NAME);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (StringUtil.isNull(SystemConfig.DOWNLOAD_URL)) {
			stopSelf();
		} else {
			// An older package of the same name would otherwise be resumed into.
			apkFile().delete();
			HttpManager.downloadFile(this, SystemConfig.DOWNLOAD_URL, FILE_NAME, this);
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
	}

	@Override
	public void onFailure(HttpException e, String msg) {
		stopSelf();
	}

	/**
	 * Called when the download has finished.
	 */
	@Override
	public void onStar() {
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(apkFile()), "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
		stopSelf();
	}
}
