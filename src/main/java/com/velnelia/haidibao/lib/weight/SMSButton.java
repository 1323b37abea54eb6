/*
 * A Button for requesting SMS codes: once the registered SMSOnClickListener's validate() returns
 * true, it turns unclickable and counts down, showing delayText each second, then shows showText
 * again and becomes clickable. The countdown is the mTimer Runnable, which reposts itself on the
 * view's Handler every 1000 ms. isDelayed blocks new requests while a countdown runs. Detaching
 * from the window cancels the pending tick and resets this state.
 */
package com.velnelia.haidibao.lib.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * 获取验证码的button控件
 * 格式为xu 秒
 *
 */
public class SMSButton extends Button {

	/**
	 * Countdown length in seconds; each accepted click copies it into currentDelayTime.
	 */
	int delayTime = 60;
	String showText = "获取";
	private final static String FORMATETAG = "%d";
	/**
	 * Must hold one %d for String.format; setDelayText rebuilds it as prefix + "%d" + suffix.
	 */
	private String delayText = "%d秒";
	boolean isDelayed = false;
	int currentDelayTime = 0;
	SMSOnClickListener clickListener;
	private boolean mAttached;

	public SMSButton(Context context) {
		super(context);
		initView();
	}

	public SMSButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SMSButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		// Text from the layout replaces the default "获取" unless it is blank after trimming.
		String t = getText().toString().trim();
		if (t != null && !"".equals(t)) {
			showText = t;
		}
	}

	public interface SMSOnClickListener {
		/**
		 * 在点击SMSbutton短信之前调用
		 * 
		 * @return
		 */
		boolean validate();

		/**
		 * 点击button短信操作
		 */
		void onClick();
	}

	/**
	 * 倒计时任务
	 */
	Runnable mTimer = new Runnable() {
		@Override
		public void run() {
			// Trace with delayTime 3: the first run takes the count to 2 and shows "2秒", the next
			// shows "1秒", and the third reaches 0 and restores showText. The first number shown is
			// therefore delayTime - 1.
			currentDelayTime--;
			if (currentDelayTime <= 0) {
				isDelayed = false;
				SMSButton.this.setClickable(true);
				SMSButton.this.setText(showText);
			} else {
				getHandler().postDelayed(mTimer, 1000);
				setDelayTimeText(currentDelayTime);
			}
		}
	};

	final void setDelayTimeText(int delaytime) {
		setText(String.format(delayText, delaytime));
	}

	public String getDelayText() {
		return delayText;
	}

	public int getDelayTime() {
		return delayTime;
	}

	public SMSOnClickListener getSMSOnClickListener() {
		return clickListener;
	}

	public String getShowText() {
		return showText;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Resets the label on each attach that follows a detach, which replaces any countdown text
		// left from before.
		if (!mAttached) {
			mAttached = true;
			setText(showText);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mAttached) {
			mAttached = false;
			isDelayed = false;
			// The countdown ends here, so the idle label set on reattach is clickable again.
			this.setClickable(true);
			this.getHandler().removeCallbacks(mTimer);
		}
	}

	/**
	 * 设置显示的格式
	 * 
	 * @param prefix
	 *            前缀
	 * @param suffix
	 *            后缀
	 */
	public void setDelayText(String prefix, String suffix) {
		// For example, ("重新获取(", ")") gives "重新获取(%d)", shown as "重新获取(5)".
		this.delayText = prefix + FORMATETAG + suffix;
	}

	/**
	 * 设置延迟的时间秒,默认为60s
	 * 
	 * @param delayTime
	 */
	public void setDelayTime(int delayTime) {
		this.delayTime = delayTime;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// The argument l is not used; the installed listener only forwards to clickListener.
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The isDelayed check runs first, so validate() is not called during a countdown;
				// a false from validate() leaves the button unchanged.
				if (!isDelayed && clickListener != null
						&& clickListener.validate()) {
					SMSButton.this.setClickable(false);
					isDelayed = true;
					currentDelayTime = delayTime;
					// post runs the first tick at once, before clickListener.onClick() returns
					// control to the Handler.
					getHandler().post(mTimer);
					clickListener.onClick();

				}
			}
		});
	}

	/**
	 * 设置点击获取短信的监听器
	 * 
	 * @param listener
	 */
	public void setSMSOnClickListener(SMSOnClickListener listener) {
		// Installs the wrapper listener; clicks do nothing until clickListener is set.
		this.setOnClickListener(null);
		this.clickListener = listener;
	}

	/**
	 * 设置未显示的文字;
	 * 
	 * @param showText
	 */
	public void setShowText(String showText) {
		this.showText = showText;
	}
}
