// Stand-in for the pull-to-refresh library's PullToRefreshBase, written from the app's callers (SearchView,
// PullRefreshListener).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class PullToRefreshBase extends FrameLayout {

	public enum Mode {
		BOTH, PULL_FROM_START
	}

	public interface OnRefreshListener2 {
		void onPullDownToRefresh(PullToRefreshBase refreshView);

		void onPullUpToRefresh(PullToRefreshBase refreshView);
	}

	final View content;
	private final int threshold, slop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2 listener;
	private boolean refreshing;
	private float downY;

	PullToRefreshBase(Context context, AttributeSet attrs, View content) {
		super(context, attrs);
		this.content = content;
		addView(content, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2 listener) {
		this.listener = listener;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		return pull(e);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		pull(e);
		return true;
	}

	/**
	 * True once the finger is past the touch slop (before the content takes the drag as a scroll) in a
	 * direction the content can't scroll further and the mode allows; releasing past the threshold
	 * starts a refresh.
	 */
	private boolean pull(MotionEvent e) {
		int action = e.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN)
			downY = e.getY();
		float d = e.getY() - downY;
		boolean down = d > 0;
		if (refreshing || Math.abs(d) < slop || content.canScrollVertically(down ? -1 : 1) || !down && mode != Mode.BOTH)
			return false;
		if (action == MotionEvent.ACTION_UP && Math.abs(d) >= threshold && listener != null) {
			refreshing = true;
			if (down)
				listener.onPullDownToRefresh(this);
			else
				listener.onPullUpToRefresh(this);
		}
		return true;
	}
}
