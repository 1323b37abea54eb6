/*
 * Adds a tap-to-clear icon to an EditText, in the right compound drawable slot. The icon is the
 * right drawable set in the layout, or a default drawable if none is set. It is shown only while
 * the field has focus and text: the focus listener and the text watcher, both registered on the
 * view itself, switch it through setClearIconVisible. onTouchEvent clears the text when a touch is
 * released over the icon's strip while the icon is shown.
 */
package com.velnelia.haidibao.citylist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.velnelia.haidibao.R;

/**
 * 带清除功能的edittext
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private Drawable clearIcon;

    private void initClearIcon() {
        // Index 2 is the right drawable, since TextView orders them left, top, right, bottom.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
        }
        // setCompoundDrawables draws a drawable at its own bounds, so without these bounds the
        // icon would have no size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点改变的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setClearIconVisible(s.length() > 0);
    }

    /**
     * Keeps the left, top and bottom drawables and swaps only the right one, between clearIcon and
     * null.
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is currently shown.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Tests only the x position: with width 300, right padding 10 and icon width 40,
                // only x strictly between 250 and 290 counts as a tap on the icon.
                boolean touchable = event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth())
                        && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }
        // The event still goes on to EditText, so its normal touch handling runs as well.
        return super.onTouchEvent(event);
    }

}
