/*
 * Clips ImageView's drawing to a rounded rectangle over the whole view, with a corner radius of a
 * quarter of the shorter side, recomputed on every draw.
 */
package com.dj.SpotRemover.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView drawn clipped to a rectangle with rounded corners (a quarter of its shorter side). */
public class RoundImageView extends ImageView {

    private final Path mClip = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 200x120 view r is 30. In a square view two corners take half of each side, leaving
        // a straight middle half.
        float r = Math.min(getWidth(), getHeight()) / 4f;
        // The path is reset first, so the shapes from earlier draws don't pile up in it.
        mClip.reset();
        mClip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), r, r, Path.Direction.CW);
        // save and restore limit the clip to this view's content.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
