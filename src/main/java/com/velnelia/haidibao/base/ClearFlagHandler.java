/*
 * Handler that clears BaseApplication.pending; BaseApplication creates one as resetHandler.
 */
package com.velnelia.haidibao.base;

import android.os.Handler;
import android.os.Message;

/**
 * Resets {@link BaseApplication#pending} whenever a message is handled.
 */
class ClearFlagHandler extends Handler {
	final BaseApplication application;

	ClearFlagHandler(BaseApplication application) {
		this.application = application;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Any message clears the flag, whatever its what or contents.
		BaseApplication.pending = false;
	}
}
