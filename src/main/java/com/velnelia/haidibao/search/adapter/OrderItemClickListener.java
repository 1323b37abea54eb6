/*
 * Opens OrderDetialActivity for a tapped order row, passing its list position as the "index" extra
 * with request code 102 so the host activity receives the result. adapter.context must be an
 * Activity for the cast.
 */
package com.velnelia.haidibao.search.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velnelia.haidibao.search.OrderDetialActivity;

class OrderItemClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	private final int position;

	OrderItemClickListener(OrderListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Intent detailIntent = new Intent(adapter.context, OrderDetialActivity.class);
		detailIntent.putExtra("index", position);
		((Activity) adapter.context).startActivityForResult(detailIntent, 102);
	}

}
