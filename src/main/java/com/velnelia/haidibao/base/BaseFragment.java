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
	public boolean httpCallBackPreFilter(String arg0, String arg1) {
		return false;
	}

	@Override
	public boolean doSucess(Object arg0, String arg1, String arg2) {
		return false;
	}

	@Override
	public boolean doFailure(HttpException arg0, String arg1, String arg2) {
		return false;
	}

	/**
	 * Delegates to the host activity, so the fragment must be attached when this is called.
	 */
	@Override
	public void startActivity(Intent intent) {
		getActivity().startActivity(intent);
	}
}
