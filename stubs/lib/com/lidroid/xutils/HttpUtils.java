// Stand-in for xUtils 2's HttpUtils, written from the app's callers (HttpManager, FileUpload): the request
// runs on a background thread with HttpURLConnection and every callback runs on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class HttpUtils {

	public HttpHandler send(HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
		return start(method, url, params, null, callBack);
	}

	/** autoResume and autoRename are not supported: the whole body is saved to target. */
	public HttpHandler download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		return start(HttpMethod.GET, url, null, new File(target), callBack);
	}

	private HttpHandler start(final HttpMethod method, final String url, final RequestParams params, final File target,
			final RequestCallBack cb) {
		final Handler main = new Handler(Looper.getMainLooper());
		final HttpHandler handler = new HttpHandler();
		post(main, cb, 0, null, null, 0, 0);
		new Thread() {
			public void run() {
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					c.setConnectTimeout(15000);
					c.setReadTimeout(15000);
					c.setRequestMethod(method.name());
					if (params != null)
						params.writeTo(c);
					int code = c.getResponseCode();
					if (code >= 300)
						throw new HttpException(code, c.getResponseMessage());
					List<Header> headers = new ArrayList<Header>();
					for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet())
						if (e.getKey() != null)
							for (String v : e.getValue())
								headers.add(new BasicHeader(e.getKey(), v));
					InputStream in = c.getInputStream();
					OutputStream out = target != null ? new FileOutputStream(target) : new ByteArrayOutputStream();
					long total = c.getContentLength(), current = 0;
					byte[] buf = new byte[8192];
					for (int n; !handler.cancelled && (n = in.read(buf)) > 0;) {
						out.write(buf, 0, n);
						current += n;
						if (target != null)
							post(main, cb, 1, null, null, total, current);
					}
					in.close();
					out.close();
					c.disconnect();
					// A cancelled request ends here with no further callback, whereas xUtils 2
					// reports cancellation through RequestCallBack.onCancelled.
					if (!handler.cancelled)
						post(main, cb, 2, new ResponseInfo(target != null ? target
								: ((ByteArrayOutputStream) out).toString("UTF-8"), headers.toArray(new Header[0])), null, 0, 0);
				} catch (HttpException e) {
					post(main, cb, 3, e, e.getMessage(), 0, 0);
				} catch (Exception e) {
					if (!handler.cancelled)
						post(main, cb, 3, new HttpException(0, e.toString()), e.toString(), 0, 0);
				}
			}
		}.start();
		return handler;
	}

	/** Runs on the main thread: 0 onStart, 1 onLoading, 2 onSuccess, 3 onFailure. */
	private static void post(Handler main, final RequestCallBack cb, final int kind, final Object arg, final String msg,
			final long total, final long current) {
		main.post(new Runnable() {
			public void run() {
				if (kind == 0)
					cb.onStart();
				else if (kind == 1)
					cb.onLoading(total, current, false);
				else if (kind == 2)
					cb.onSuccess((ResponseInfo) arg);
				else
					cb.onFailure((HttpException) arg, msg);
			}
		});
	}
}
