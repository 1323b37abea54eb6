// Stand-in for xUtils 2's BitmapLoadCallBack, written from the app's callers: used only as a type (callers pass null).
package com.lidroid.xutils.bitmap.callback;

import android.view.View;

public abstract class BitmapLoadCallBack<T extends View> {
}
