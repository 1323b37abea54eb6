/*
 * Fragment with an order search form above a pull-to-refresh result list. onCreateView sets the
 * layout, injects views, wires listeners and loads page 1; the search button does the same.
 * loadOrders reads the inputs and the dates set by the date listeners, then sends the request with
 * this fragment as callback. doSucess fills the shared results list, switches pull-up paging on or
 * off from the server's total, and hands the list to the adapter and to SearchResultCache. pageNo
 * is the state that links a request to how its response is merged.
 */
package com.velnelia.haidibao.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnelia.haidibao.R;
import com.velnelia.haidibao.base.BizBaseFragment;
import com.velnelia.haidibao.lib.constant.RequestCenter;
import com.velnelia.haidibao.lib.dialog.DatePickerDialogManager;
import com.velnelia.haidibao.lib.dialog.DialogManager;
import com.velnelia.haidibao.search.adapter.OrderListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SearchView extends BizBaseFragment implements View.OnClickListener {

	@ViewInject(R.id.listview)
	private PullToRefreshListView listView;

	@ViewInject(R.id.tvStartTime)
	TextView startTimeView;

	@ViewInject(R.id.tvEndTime)
	TextView endTimeView;

	@ViewInject(R.id.etCardCode)
	private EditText cardCodeInput;

	@ViewInject(R.id.etOrderCode)
	private EditText orderCodeInput;

	@ViewInject(R.id.btnSerche)
	private Button searchButton;

	@ViewInject(R.id.btnBuy)
	private Button buyButton;

	@ViewInject(R.id.order_head)
	private LinearLayout orderHeadLayout;

	private String orderCode;
	private String cardCode;

	/**
	 * Set only by StartDateListener and EndDateListener, these stay null until a date is picked
	 * and are sent to the request unchanged.
	 */
	String startDate;
	String endDate;

	/**
	 * One list for the fragment's life: each page's rows are appended to it, and the same object
	 * is given to the adapter and the cache.
	 */
	List<Map<String, String>> results = new ArrayList<Map<String, String>>();

	OrderListAdapter adapter;
	/**
	 * Page of the latest request; doSucess compares it with 1 to decide between replacing and
	 * appending rows.
	 */
	private int pageNo = 1;

	private void initContentLayout() {
		startTimeView.setOnClickListener(this);
		endTimeView.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		setupAdapter(null);
	}

	/**
	 * Ignores its argument and always binds the results field, so adapter and fragment share one
	 * list; a new PullRefreshListener is attached on each call.
	 */
	private void setupAdapter(List<Map<String, String>> result) {
		adapter = new OrderListAdapter(getActivity(), results);
		listView.setAdapter(adapter);
		listView.setOnRefreshListener(new PullRefreshListener(this));
	}

	/**
	 * True resets to page 1, false advances, e.g. 2 to 3; pageNo changes before the request goes
	 * out, so doSucess sees the page it answers.
	 */
	void loadOrders(boolean initList) {
		if (initList) {
			pageNo = 1;
		} else {
			pageNo++;
		}

		// Inputs are read at request time, so a pull gesture uses what is typed now, not what was
		// typed for the last search.
		orderCode = orderCodeInput.getText().toString();
		cardCode = cardCodeInput.getText().toString();
		RequestCenter.requestOrderlist(orderCode, cardCode, startDate, endDate,
				pageNo + "", this);

	}

	@Override
	public boolean doSucess(Object result, String message, String url) {
		// Spinner and progress dialog are closed first so they end even when the response carries
		// no list.
		listView.onRefreshComplete();
		DialogManager.getInstance().dissMissProgressDialog();
		Map<String, Object> map = (Map<String, Object>) result;
		List<Map<String, String>> lists = (List<Map<String, String>>) map.get("list");
		// Only a first page gets a new adapter; a later page keeps the list where it was scrolled.
		if (pageNo == 1)
			setupAdapter(results);
		orderHeadLayout.setVisibility(View.VISIBLE);
		if(pageNo == 1){
			// Clearing before appending makes a page 1 reload replace the rows instead of doubling
			// them.
			results.clear();
		}
		// Without a list the header is hidden and the method returns early, skipping the cache and
		// super; on page 1 the rows were already cleared.
		if (lists == null) {
			orderHeadLayout.setVisibility(View.GONE);
			return true;
		}
		results.addAll(lists);

		// Loading further pages stays enabled while records remain
		try {
			// allRecord is the total count; e.g. 25 total with 20 loaded keeps pull-up (BOTH),
			// while 20 of 20 allows only pull-down.
			int allCount = Integer.valueOf((String) map.get("allRecord"));
			if (allCount > results.size()) {
				listView.setMode(Mode.BOTH);
			} else {
				listView.setMode(Mode.PULL_FROM_START);
			}
		} catch (Exception e) {
			e.printStackTrace();
			listView.setMode(Mode.BOTH);
		}
		// The adapter replaces an empty list with a new one of its own, so it only shares results
		// while results holds rows.
		adapter.setItems(results);
		SearchResultCache.getInstance().setResults(results);
		return super.doSucess(result, message, url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvStartTime:
			// Pickers open at today's date; the chosen value arrives later through the listener
			// objects, which write into this fragment.
			DatePickerDialogManager
					.getDatePickerDialog(getActivity(), new Date(),
							new StartDateListener(this));
			break;
		case R.id.tvEndTime:
			DatePickerDialogManager
					.getDatePickerDialog(getActivity(), new Date(),
							new EndDateListener(this));
			break;

		case R.id.btnBuy:
			selectMainTab(0);
			break;
		case R.id.btnSerche:
			// A search always starts over at page 1 with the progress dialog shown; doSucess
			// dismisses it.
			DialogManager.getInstance().showProgressDialog(getActivity());
			loadOrders(true);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		setContentLayout(R.layout.search_layout);
		// Injection must follow setContentLayout and come before initContentLayout, which uses the
		// injected views.
		ViewUtils.inject(this, rootView);

		initContentLayout();

		DialogManager.getInstance().showProgressDialog(getActivity());
		loadOrders(true);

		return rootView;
	}

}
