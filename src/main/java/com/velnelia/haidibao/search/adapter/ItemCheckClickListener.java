/*
 * When a row is tapped, marks its captured position as checked in the CheckableAddressAdapter,
 * which redraws the list with the new radio selection.
 */
package com.velnelia.haidibao.search.adapter;

import android.view.View;

class ItemCheckClickListener implements View.OnClickListener {
	final CheckableAddressAdapter adapter;
	private final int position;

	ItemCheckClickListener(CheckableAddressAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.setCheckedIndex(position);
	}
}
