package com.dj.SpotRemover.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The app's edit field; no custom font file is part of the app, so it draws with the default font. */
public class FontEditView extends EditText {

    public FontEditView(Context context) {
        super(context);
    }

    public FontEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
