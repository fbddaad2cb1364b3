package com.dj.SpotRemover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The app's text view; no custom font file is part of the app, so it draws with the default font. */
public class FontTextView extends TextView {

    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
