package com.dj.SpotRemover.utils;

import android.text.TextUtils;

public class HightLightReplaceTextUtil {

    /** The text as HTML with every occurrence of the keyword in red. */
    public static String HightLightReplaceText(String keywords, String text) {
        String html = TextUtils.htmlEncode(text == null ? "" : text);
        if (TextUtils.isEmpty(keywords)) {
            return html;
        }
        String key = TextUtils.htmlEncode(keywords);
        return html.replace(key, "<font color=\"#ff0000\">" + key + "</font>");
    }
}
