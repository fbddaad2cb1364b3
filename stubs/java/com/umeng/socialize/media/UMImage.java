// Stand-in for the Umeng share SDK (com.umeng.socialize, not served here): a picture to share,
// given by URL or by resource id. A plain data holder.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public final String url;
    public final int resId;

    public UMImage(Context context, String url) {
        this.url = url;
        this.resId = 0;
    }

    public UMImage(Context context, int resId) {
        this.url = null;
        this.resId = resId;
    }
}
