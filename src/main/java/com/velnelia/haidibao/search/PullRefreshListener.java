package com.velnelia.haidibao.search;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Pull-down (a) reloads from page 1, and pull-up (b) loads the next page.
 */
class PullRefreshListener implements OnRefreshListener2 {
	
	final SearchView owner;
	
	PullRefreshListener(SearchView owner){
		this.owner = owner;
	}

	@Override
	public void a(PullToRefreshBase refreshView) {
		owner.loadOrders(true);
	}

	@Override
	public void b(PullToRefreshBase refreshView) {
		owner.loadOrders(false);
	}
}
