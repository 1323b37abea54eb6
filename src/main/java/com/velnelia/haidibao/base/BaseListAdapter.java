package com.velnelia.haidibao.base;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * Base of the app's list adapters. context is public because listeners outside the adapters'
 * packages read it.
 */
public abstract class BaseListAdapter extends BaseAdapter {
	public Context context;

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
