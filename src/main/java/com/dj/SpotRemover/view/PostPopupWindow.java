package com.dj.SpotRemover.view;

import android.widget.PopupWindow;

/** The post menu popup MainActivity keeps a field for; it is never built there, only dismissed. */
public class PostPopupWindow extends PopupWindow {
}
