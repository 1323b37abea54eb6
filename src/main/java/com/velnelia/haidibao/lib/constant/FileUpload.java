/*
 * Posts one local file as a multipart field named file to one of two upload paths under
 * SystemConfig.BASE_SERVICE_URL. It attaches HttpManager's cookie when one is set. Both methods
 * run the same steps and differ only in the path, and the reply goes to the caller's
 * RequestCallBack.
 */
package com.velnelia.haidibao.lib.constant;

import android.content.Context;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.velnelia.haidibao.lib.http.HttpManager;
import com.velnelia.haidibao.lib.log.LogGloble;

import java.io.File;

public class FileUpload {

	private static final String TAG = "FileUpload";
	
	/**
	 * Each path begins with a slash because it is appended straight to
	 * SystemConfig.BASE_SERVICE_URL.
	 */
	private static final String UPLOAD_HEAD = "/head/uploadimg";
	private static final String UPLOAD_FILE = "/file/uploadimg";
	
	public static void upLoadHead(Context context, File file,RequestCallBack<String> callBack){
    	// A file that does not exist is only logged; the method returns and callBack is never
    	// invoked.
    	if (!file.exists()) {
			LogGloble.d(TAG, "文件不存在");
			return;
		} else {
			RequestParams params = new RequestParams();
			// Reuses HttpManager's cookie string, so the upload carries the same cookie as
			// HttpManager's requests.
			if (HttpManager.Cookie != null) {
				params.addHeader("Cookie", HttpManager.Cookie);
			}
			params.addBodyParameter("file", file);

			HttpUtils http = new HttpUtils();

			String url = SystemConfig.BASE_SERVICE_URL + UPLOAD_HEAD;
			LogGloble.d(TAG, "url ==  "+url);
			LogGloble.d(TAG, "file ==  "+file.getAbsolutePath());
			http.send(HttpRequest.HttpMethod.POST, url, params,
					callBack);
		}
    }
    
  
    public static void upLoadOneFile(Context context, File file,RequestCallBack<String> callBack){
    	if (!file.exists()) {
			LogGloble.d(TAG, "文件不存在");
			return;
		} else {
			RequestParams params = new RequestParams();
			if (HttpManager.Cookie != null) {
				params.addHeader("Cookie", HttpManager.Cookie);
			}
			params.addBodyParameter("file", file);

			HttpUtils http = new HttpUtils();

			String url = SystemConfig.BASE_SERVICE_URL + UPLOAD_FILE;
			LogGloble.d(TAG, "url ==  "+url);
			LogGloble.d(TAG, "file ==  "+file.getAbsolutePath());
			http.send(HttpRequest.HttpMethod.POST, url, params,
					callBack);
		}
    }
}
