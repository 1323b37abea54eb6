/*
 * Crops a bitmap to a square and masks it to a circle with a transparent outside. A tall image
 * keeps its top square, and a wide one keeps its horizontal center. A circle is drawn first, then
 * the source is drawn over it with SRC_IN.
 */
package com.velnelia.haidibao.app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 将矩形位图转换为圆形位图
 * 
 */
public final class CircleBitmapUtil {

	public static Bitmap toCircleBitmap(Bitmap bitmap) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		// For a tall or square image the top square is used, e.g. 100x150 takes rows 0-100 into a
		// 100x100 output with radius 50.
		if (width <= height) {
			roundPx = width / 2;
			left = 0;
			top = 0;
			right = width;
			bottom = width;
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		} else {
			// For a wide image the sides are clipped equally: 150x100 gives clip 25 and source
			// columns 25-125. With 151x100, clip 25 leaves 101 columns, which are scaled into the
			// 100-pixel destination.
			int clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
			roundPx = height / 2;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xFF424242;
		final Paint paint = new Paint();
		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawCircle(roundPx, roundPx, roundPx, paint);
		// SRC_IN keeps source pixels only where the circle was drawn, and the circle's own colour
		// is replaced by them.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);

		return output;
	}
}
