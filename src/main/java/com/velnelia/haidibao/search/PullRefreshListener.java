/*
 * Turns the list's two pull gestures into SearchView.loadOrders calls, whose boolean decides
 * whether the page number resets or advances.
 */
package com.velnelia.haidibao.search;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-down reloads from page 1, and pull-up loads the next page.
 */
class PullRefreshListener implements OnRefreshListener2 {
	
	final SearchView owner;
	
	PullRefreshListener(SearchView owner){
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// True resets pageNo to 1, and doSucess then clears the old rows before adding the new
		// ones.
		owner.loadOrders(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		owner.loadOrders(false);
	}
}
