package com.velnelia.haidibao.lib.util;

import android.os.Environment;

import com.velnelia.haidibao.lib.constant.Constant;

import java.io.File;

/**
 * File locations.
 */
public class FileUtils {

	/** null for a null file */
	public static String getAbsolutePath(File file) {
		return file == null ? null : file.getAbsolutePath();
	}

	/**
	 * The app's directory on external storage, created if absent, ending with "/".
	 */
	public static String getRootDir() {
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + Constant.FILE_ROOT_DIR);
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
