/*
 * Base fragment whose HttpCallBack methods all return false. With these defaults, every reply is
 * passed on and nothing is treated as handled.
 */
package com.velnelia.haidibao.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.lidroid.xutils.exception.HttpException;
import com.velnelia.haidibao.lib.http.impl.HttpCallBack;

/**
 * Fragment公共基类
 */
public class BaseFragment extends Fragment implements HttpCallBack {
	@Override
	public boolean httpCallBackPreFilter(String result, String url) {
		return false;
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		return false;
	}

	@Override
	public boolean doFailure(HttpException e, String msg, String url) {
		return false;
	}

	/**
	 * Launches through the host activity, so the fragment must be attached when this is called.
	 */
	@Override
	public void startActivity(Intent intent) {
		getActivity().startActivity(intent);
	}
}
