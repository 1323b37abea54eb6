// Stand-in for xUtils 2's HttpHandler, written from the app's callers: cancel() stops a running download.
package com.lidroid.xutils.http;

public class HttpHandler {
	public volatile boolean cancelled;

	public void cancel() {
		cancelled = true;
	}
}
