/*
 * Draws a filled, anti-aliased triangle whose base lies on the bottom edge of the bounds and whose
 * apex sits at the top centre. The path is rebuilt from the current bounds on every draw. Colour,
 * alpha and colour filter all live on one Paint, and each change to them redraws through
 * invalidateSelf.
 */
package com.example.zheng.great.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * The little arrow of a popup: a triangle pointing up, filling the drawable's bounds in one
 * colour. Its natural size is size dp square.
 */
public class TriangleDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int sizePx;

    public TriangleDrawable(int size, int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Converts dp to px with the system display density: size 10 at density 2.75 gives 27.5,
        // which rounds to 28 px.
        sizePx = Math.round(size * Resources.getSystem().getDisplayMetrics().density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The path is built on each draw, so a change of bounds is picked up without any cached
        // state.
        Path path = new Path();
        path.moveTo(b.left, b.bottom);
        path.lineTo(b.exactCenterX(), b.top);
        path.lineTo(b.right, b.bottom);
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return sizePx;
    }

    @Override
    public int getIntrinsicHeight() {
        return sizePx;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the parts of the bounds outside the triangle stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
