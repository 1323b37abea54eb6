/*
 * Sends the app's HTTP traffic through the xUtils HttpUtils client: JSON POSTs to the service base
 * URL, plain GETs, file downloads to external storage, and image loads handed to BitmapLoadyTask.
 * requestPost filters nulls out of the parameter map, wraps the data in an IRequest with a device
 * header, serializes it with MyJSON and posts it. The response is parsed into IResponse and
 * delivered to an HttpCallBack. State is shared statically: one lazily created HttpUtils for GET
 * and POST, the last Set-Cookie value replayed on later POSTs, and a map of download handlers by
 * URL used for cancelling.
 */
package com.velnelia.haidibao.lib.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.velnelia.haidibao.base.BaseApplication;
import com.velnelia.haidibao.lib.constant.SystemConfig;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.lib.dialog.ToastUtil;
import com.velnelia.haidibao.lib.http.entity.IRequest;
import com.velnelia.haidibao.lib.http.entity.IRequestData;
import com.velnelia.haidibao.lib.http.entity.IResponse;
import com.velnelia.haidibao.lib.http.impl.HttpCallBack;
import com.velnelia.haidibao.lib.http.impl.HttpCallBackDownLoad;
import com.velnelia.haidibao.lib.http.jsonUtil.MyJSON;
import com.velnelia.haidibao.lib.log.LogGloble;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;

public class HttpManager {
	private static final String TAG = "httplog";
	/**
	 * Created on the first GET or POST and reused by both; downloadFile builds its own instance
	 * instead.
	 */
	private static HttpUtils httpUtils;
	/**
	 * Holds the callback of the latest GET or POST; each new request overwrites it.
	 */
	private static RequestCallBack<String> currentAjaxCallBack;
	/**
	 * Download handlers keyed by URL for stopDownLoad; a second download of the same URL replaces
	 * the earlier handler, so only the newest can be cancelled.
	 */
	private static HashMap<String, HttpHandler> downloadsMap = new HashMap<String, HttpHandler>();
	@SuppressWarnings("rawtypes")
	public static void downloadFile(final Context context,String url,String fileName,final HttpCallBackDownLoad callBack){
		
		// Files go into a fixed subfolder of external storage; a mkdirs failure is only printed,
		// and the download is attempted anyway.
		String folder=Environment.getExternalStorageDirectory().getAbsolutePath();
		File dir=new File(folder+File.separator+"BOCMBCADOWNLOAD");
		if(!dir.exists()){
			try{
				dir.mkdirs();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		}
		HttpUtils httpUtils = new HttpUtils();
		try {
			 // Each callback method forwards only when callBack is non-null; on success it calls
			 // onStar, and the downloaded File is not passed on.
			 HttpHandler handler=  httpUtils.download(url, folder+File.separator+"BOCMBCADOWNLOAD"+File.separator+fileName, 
					true, true, new RequestCallBack<File>() {
						@Override
					    public void onLoading(long total, long current, boolean isUploading) {
					       super.onLoading(total, current, isUploading);
					       if (callBack!=null) {
								callBack.onLoading(total, current, isUploading);
							}
					    }
						@Override
						public void onFailure(HttpException e, String msg) {
							if (callBack!=null) {
								callBack.onFailure(e, msg);
							}
						}
						@Override
						public void onSuccess(ResponseInfo<File> responseInfo) {
							if (callBack!=null) {
								callBack.onStar();
								
							}
						}
					});
			 downloadsMap.put(url, handler);
		} catch (Exception e) {
			LogGloble.exceptionPrint(e);
		}
	}
	private static String getUserAgent(){
		StringBuffer sb=new StringBuffer();
		sb.append("Android|");
		sb.append("1.2.0").append("|");
		String model=android.os.Build.MODEL;
		sb.append("BOCMBC_V01.1A/");
		if("".equals(model)){
			sb.append("Android00");
		}
		else{
			sb.append(model);
		}
		sb.append("/BTWapView");
		return sb.toString();
	}
	/**
	 * Last Set-Cookie value seen by a POST response, sent as the Cookie header on every later POST
	 * and null until the first one arrives; if one response has several Set-Cookie headers, only
	 * the last is kept.
	 */
	public static String Cookie=null;
	public static boolean isNetworkConnected() {
		boolean result = false;
		try {
			Context context = BaseApplication.getInstance();
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			// No active network gives false, and any exception while querying also gives false.
			result = info == null ? false : info.isAvailable();
		} catch (Exception e) {
			Log.e("ART", e.getMessage());
			result = false;
		}
		return result;
	}
	
	public static void requestBitmap(ImageView img, String url, int defaultBitmapId){
		BitmapLoadyTask task = new BitmapLoadyTask(img, defaultBitmapId);
		task.executeImage(url);
	}
	/**
	 * Same as requestBitmap but passes true as the task's third constructor argument.
	 */
	public static void requestBitmapReStart(ImageView img, String url, int defaultBitmapId){
		BitmapLoadyTask task = new BitmapLoadyTask(img, defaultBitmapId, true);
		task.executeImage(url);
	}
	
	/**
	 * 对请求入参数进行过滤
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private static void requestFilter(Map map){
		// Walks the map in place: null values become empty strings, nested maps are filtered
		// recursively, and maps inside lists are filtered too, while other values, including
		// non-null strings, are left as they are. For example {a:null, b:[{c:null}]} becomes
		// {a:"", b:[{c:""}]}.
		Iterator it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry entry = (Map.Entry) it.next();
			if (entry.getValue() instanceof String || entry.getValue() == null) {
				if (entry.getValue() == null) {
					entry.setValue("");
					continue;
				}
			}
			if(entry.getValue() instanceof Map){
				requestFilter((Map) entry.getValue());
				continue;
			}
			if(entry.getValue() instanceof List){
				List list = (List)entry.getValue();
				Iterator iter = list.iterator();
				while(iter.hasNext()){
					Object obj = iter.next();
					if(obj instanceof Map){
						requestFilter((Map)obj);
					}
				}
			}
		}
	}
	
	public static void stopCurrentRequest() {
	}
	
	
	
	public static void stopDownLoad(String url) {
		HttpHandler handler = downloadsMap.get(url);
		if (handler != null)
			handler.cancel();
	}
	public static void requestGet(final String url,final HttpCallBack callBack) {

		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}

		currentAjaxCallBack = new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				LogGloble.e(TAG, "error Code = " + exception.getExceptionCode()
						+ "error msg= " + strMsg);
				if(callBack!=null)
				callBack.doFailure(exception, strMsg, url);
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				LogGloble.d(TAG, "result = " + result);
				// GET results go only to httpCallBackPreFilter, whose return value is ignored;
				// there is no JSON parsing and no doSucess call.
				if(callBack!=null)
				callBack.httpCallBackPreFilter(result, url);
				
			}

		};
		// GET sends no Cookie header and no parameters, so any query must already be in url.
		httpUtils.send(HttpMethod.GET, url, null, currentAjaxCallBack);
	
	}
	/**
	 * Uses executeNativeImage instead, with the third constructor argument true.
	 */
	public static void requestNativeImg(ImageView img, String url, int defaultBitmapId){
		BitmapLoadyTask task = new BitmapLoadyTask(img, defaultBitmapId , true);
		task.executeNativeImage(url);
	}
	public static void requestPost(final IRequestData data,final HttpCallBack callBack) {
		requestFilter(data.getParams()); // 请求入参的过滤
		// Only the path from readUrl is appended to the base URL, and callbacks receive that path,
		// not the full url.
		final String url = SystemConfig.BASE_SERVICE_URL+data.readUrl();
		String requestData = "";
		IRequest req = new IRequest();
		req.setRequest(data);
		// The JSON body is the IRequest wrapper, a header object plus this request data.
		requestData = MyJSON.toJSONString(req);
		Log.d(TAG, "url = " + url + "\n    " + requestData);
		RequestParams params ;
		try {
			StringEntity entity = new StringEntity(requestData, "UTF-8");
			 if(httpUtils==null){
					httpUtils=new HttpUtils();
				}
			 	params = new RequestParams();
			
				if(Cookie!=null){
					params.addHeader("Cookie", Cookie);
				}
				params.setBodyEntity(entity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// If UTF-8 encoding is rejected, the request is dropped with no callback.
			return;
		}
	
		currentAjaxCallBack = new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException exception, String strMsg) {
				// Dismisses the shared progress dialog before reporting, so callers that showed
				// one need not close it on failure.
				DialogManager.getInstance().dissMissProgressDialog();
				LogGloble.e(TAG, "error Code = " + exception.getExceptionCode()
						+ "error msg= " + strMsg);
				if(callBack!=null){
					// A false return from doFailure means the callback did not handle the error,
					// so a generic connection-failure toast is shown; with a null callback nothing
					// is shown.
					if(!callBack.doFailure(exception, strMsg, data.readUrl())){
						ToastUtil.getInstance().toastInCenter(BaseApplication.getInstance(), "连接失败，请检查网络状态");
					}
					
				}
				
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String result = response.result;
				Header[] headers = response.getAllHeaders();
				for (int i = 0; i < headers.length; i++) {
					Header header = headers[i];
					if(header.getName().equals("Set-Cookie")){
						Cookie=header.getValue();
					}
				}
				LogGloble.d(TAG, "result = " + result);
				IResponse rsps=null;
				try {
					rsps = MyJSON.parseObject(result, IResponse.class);
				} catch (Exception e) {
					e.printStackTrace();
					LogGloble.d(TAG, "parse数据解析异常了");
				}
				// A body that does not parse, or parses to nothing, is reported as a failure.
				if (rsps == null) {
					// Calls this callback's own onFailure, so parse errors take the same dialog,
					// logging and toast path, with exception code 0 and the raw body as message.
					onFailure(new HttpException(0, "parse数据解析异常了"), result);
					return;
				}
				if(callBack!=null)
					if(!callBack.httpCallBackPreFilter(result, data.readUrl()))
					callBack.doSucess(rsps.getData(),rsps.getMessage(), data.readUrl());

				
			}

		};
		httpUtils.send(HttpMethod.POST, url, params, currentAjaxCallBack);
	}
}
