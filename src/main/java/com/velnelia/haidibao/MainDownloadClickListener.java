/*
 * Starts DownLoadService when the confirm button of the version-update dialog is clicked on the
 * main screen; clicks from other view ids do nothing.
 */
package com.velnelia.haidibao;

import android.content.Intent;
import android.view.View;

import com.velnelia.haidibao.lib.util.DownLoadService;

/**
 * 内部版本更新对话框监听器
 * 
 */
class MainDownloadClickListener implements View.OnClickListener {

	final HaidibaoMainActivity activity;

	MainDownloadClickListener(HaidibaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_confirm_on_dialog:
			activity.startService(new Intent(activity, DownLoadService.class));
			break;
		}
	}
}
