package com.velnelia.haidibao.lib.http.impl;

import com.lidroid.xutils.exception.HttpException;

/**
 * Progress of HttpManager.downloadFile. onStar is called when the download has finished.
 */
public interface HttpCallBackDownLoad {
	void onLoading(long total, long current, boolean isUploading);

	void onFailure(HttpException e, String msg);

	void onStar();
}
