/*
 * Fragment base that inflates a shared frame and lets subclasses swap their own layout into its
 * baseContentLayout container. onCreateView sets up rootView and contentLayout, so
 * setContentLayout works only after it has run.
 */
package com.velnelia.haidibao.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velnelia.haidibao.MainViewActivity;
import com.velnelia.haidibao.R;

/**
 * 带公共内容容器的Fragment基类
 */
public class BizBaseFragment extends BaseFragment {
	protected ViewGroup contentLayout;

	protected View rootView;
	/**
	 * Static, so it is shared by all instances and holds the class name of the last fragment whose
	 * view was created.
	 */
	protected static String tag;

	private void initContentLayout() {
		contentLayout = (ViewGroup) rootView.findViewById(R.id.baseContentLayout);
	}

	/**
	 * This removes whatever was shown before. It needs contentLayout, which is set in
	 * onCreateView.
	 */
	protected void setContentLayout(int resId) {
		contentLayout.removeAllViews();
		contentLayout.addView(LayoutInflater.from(getActivity()).inflate(resId, null));
	}

	/**
	 * The host activity must be a MainViewActivity, or the cast fails.
	 */
	protected void selectMainTab(int resId) {
		((MainViewActivity) getActivity()).selectMenu(resId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		tag = getClass().getSimpleName();
		rootView = inflater.inflate(R.layout.base_fragment_view, null);
		// Keeps the soft keyboard hidden when this fragment's screen is shown.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initContentLayout();
		return rootView;
	}

}
