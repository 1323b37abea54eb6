/*
 * Vertical index bar that splits its height into 27 equal cells, draws one letter per cell and
 * maps the finger's y position to a cell. A letter goes to the listener only when the touched cell
 * changes. While the finger is down, the optional overlay TextView shows that letter. On release
 * or cancel the overlay is hidden and the selection reset, so the next touch reports again even on
 * the same letter.
 */
package com.velnelia.haidibao.citylist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 右侧字母索引条：draws "A".."Z" and "#" top to bottom and reports the letter under the finger.
 */
public class SideBar extends View {
    private static final String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
    private OnLetterChangedListener listener;
    private TextView textView; // 显示当前字母的浮层
    /**
     * -1 means no cell is held. Because release resets it to -1, the first cell of a new touch
     * always differs and fires.
     */
    private int choose = -1; // 当前选中的字母
    private Paint paint = new Paint();

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slice, e.g. a 540px tall view gives 540 / 27 = 20px cells.
        float cellHeight = (float) getHeight() / letters.length;
        // 80% of the smaller of cell height and view width, so letters fit in a narrow bar as well
        // as a short one.
        paint.setTextSize(Math.min(cellHeight, getWidth()) * 0.8f);
        for (int i = 0; i < letters.length; i++) {
            // The baseline sits 20% of a cell above that cell's bottom edge; with 20px cells the
            // first baseline is at 16.
            canvas.drawText(letters[i], getWidth() / 2f, cellHeight * (i + 1) - cellHeight * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a 540px view, y = 100 gives 100 / 540 * 27 = 5.0, which is index 5, the letter F.
        int index = (int) (event.getY() / getHeight() * letters.length);
        // Clamping keeps a finger dragged above or below the view at A or #, instead of an index
        // outside the array.
        index = Math.max(0, Math.min(letters.length - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
        } else if (index != choose) {
            choose = index;
            if (textView != null) {
                textView.setText(letters[index]);
                textView.setVisibility(View.VISIBLE);
            }
            if (listener != null) {
                listener.onLetterChanged(letters[index]);
            }
        }
        // Always consumes the event, so the view keeps receiving the move and up events of the
        // whole gesture.
        return true;
    }
}
