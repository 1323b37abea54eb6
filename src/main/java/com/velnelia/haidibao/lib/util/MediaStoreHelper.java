/*
 * Inserts one row into the external images table with the given title, display name, time taken,
 * MIME type and file path. It returns the Uri the resolver assigns to the new row.
 */
package com.velnelia.haidibao.lib.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Adds saved pictures to the media store, so the gallery shows them.
 */
public class MediaStoreHelper {

	public static Uri insertImage(ContentResolver resolver, String title, String displayName, long dateTaken,
			String mimeType, String path) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, title);
		values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
		values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
		values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
		// The row refers to the file by its path rather than holding the picture's bytes.
		values.put(MediaStore.Images.Media.DATA, path);
		return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}
}
