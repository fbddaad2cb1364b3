/*
 * Measures to the width the parent offers and a height taken from the drawable's aspect ratio;
 * FIT_XY, set in both constructors, stretches the picture into that box.
 */
package com.dj.SpotRemover.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that takes its width from the layout and its height from the picture's aspect ratio. */
public class AdaptiveImageView extends ImageView {

    public AdaptiveImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public AdaptiveImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_XY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        // A missing drawable, or an intrinsic size of 0 or less (a ColorDrawable reports -1),
        // falls back to ImageView's usual measuring.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The multiplication comes before the integer division: width 1080 with an 800x600
            // picture gives 1080*600/800 = 810. The width spec's size is used whatever its mode.
            setMeasuredDimension(width, width * d.getIntrinsicHeight() / d.getIntrinsicWidth());
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
