package com.dj.SpotRemover.view;

import android.content.Context;
import android.widget.Toast;

/** Toasts shown with the application context, for callers that have no Context at hand. */
public class ToastMaker {

    public static void showShortToast(String msg) {
        Toast.makeText(appContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(appContext(), msg, Toast.LENGTH_LONG).show();
    }

    private static Context appContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
