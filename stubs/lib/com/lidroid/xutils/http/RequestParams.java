// Stand-in for xUtils 2's RequestParams, written from the app's callers: headers, and as body either
// an HttpEntity or the File parts sent as multipart/form-data.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RequestParams {
	private final List<String[]> headers = new ArrayList<String[]>();
	private final Map<String, File> files = new LinkedHashMap<String, File>();
	private HttpEntity entity;

	public void addHeader(String name, String value) {
		headers.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		files.put(name, file);
	}

	public void setBodyEntity(HttpEntity entity) {
		this.entity = entity;
	}

	/** For HttpUtils: sets the headers on c and writes the body, if any. */
	public void writeTo(HttpURLConnection c) throws IOException {
		for (String[] h : headers)
			c.addRequestProperty(h[0], h[1]);
		if (entity == null && files.isEmpty())
			return;
		c.setDoOutput(true);
		String b = "xu" + System.nanoTime();
		if (entity == null)
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		else if (entity.getContentType() != null)
			c.setRequestProperty("Content-Type", entity.getContentType().getValue());
		OutputStream o = c.getOutputStream();
		if (entity != null) {
			entity.writeTo(o);
		} else {
			for (Map.Entry<String, File> e : files.entrySet()) {
				o.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
						+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				Files.copy(e.getValue().toPath(), o);
				o.write("\r\n".getBytes("UTF-8"));
			}
			o.write(("--" + b + "--\r\n").getBytes("UTF-8"));
		}
		o.close();
	}
}
