/*
 * Creates one Volley request queue when the application starts and shares it statically;
 * getRequestQueue returns null before onCreate has run.
 */
package com.dj.SpotRemover.activity;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class MyApplication extends Application {

    private static RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mRequestQueue = Volley.newRequestQueue(getApplicationContext());
    }

    public static RequestQueue getRequestQueue() {
        return mRequestQueue;
    }
}
