// Stand-in for the pull-to-refresh library's PullToRefreshListView, written from the app's callers (SearchView): a pull-to-refresh ListView.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs, new ListView(context));
	}

	public void setAdapter(ListAdapter adapter) {
		((ListView) content).setAdapter(adapter);
	}
}
