package com.velnelia.haidibao.lib.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap helpers.
 */
public class BitmapTools {

	/**
	 * Writes the bitmap as a JPEG to filePath, creating its parent directories.
	 */
	public static void saveBitmap(String filePath, Bitmap bitmap) throws IOException {
		File file = new File(filePath);
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}
}
