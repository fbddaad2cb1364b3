// Stand-in for the Umeng share SDK (com.umeng.socialize, not served here): share content.
// A plain data holder.
package com.umeng.socialize;

public class ShareContent {

    public String mTitle;
}
