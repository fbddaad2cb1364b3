/*
 * Display helpers: initWH stores the screen's pixel size in static fields, which read 0 until it
 * has run, and Dp2Px turns dp into pixels.
 */
package com.dj.SpotRemover.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class SystemHelper {

    /** Screen size in pixels, filled by initWH. */
    public static int screenWidth;
    public static int screenHeight;

    public static void initWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public static int Dp2Px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, and
        // with the 0.5 added it becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
