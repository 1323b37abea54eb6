/*
 * Routes taps on the main screen's function items. Position 5 opens settings without any login
 * check. For the other positions a logged-out user is sent to login, and a logged-in user opens
 * MainViewActivity with the position passed as "index".
 */
package com.velnelia.haidibao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velnelia.haidibao.app.LoginStatusHelper;
import com.velnelia.haidibao.login.LoginActivity;

/**
 * 主界面功能项点击事件监听器
 * 
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

	final HaidibaoMainActivity activity;

	ItemClickListener(HaidibaoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == 5) {
			Intent config = new Intent(activity, SettingActivity.class);
			activity.startActivity(config);
		} else {
			if (LoginStatusHelper.loggedIn) {
				// Position 0 also needs a complete profile; checkProfileComplete shows the reason
				// and returns false when it is not.
				if (position == 0) {
					boolean statusOk = LoginStatusHelper.checkProfileComplete(activity);
					if (statusOk) {
						Intent intent = new Intent(activity, MainViewActivity.class);
						intent.putExtra("index", position);
						activity.startActivity(intent);
					}
				} else {
					Intent intent = new Intent(activity, MainViewActivity.class);
					intent.putExtra("index", position);
					activity.startActivity(intent);
				}
			} else {
				Intent intent = new Intent(activity, LoginActivity.class);
				// Request code 102 identifies this login result when it comes back to the
				// activity.
				activity.startActivityForResult(intent, 102);
			}
		}
	}
}
