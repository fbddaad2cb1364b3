package com.dj.SpotRemover.utils;

import android.content.Context;
import android.text.TextUtils;

import com.dj.SpotRemover.TrineaUtils.ACache;

/**
 * Works out the login state from the user in memory and the flags the screens cache:
 * isPhoneLoginOut / isWeiXinLoginOut = "POToL"/"OToL" (logged in), "PLToO"/"LToO" (just logged
 * out, not yet handled by MainActivity), "NL" (logout handled).
 */
public class IsLogin {

    private static boolean sSignInTag;

    public static String isLogin(Context context) {
        if (UserUtil.isLogin()) {
            return "HASLOGIN";
        }
        ACache cache = ACache.get(context);
        String phoneState = cache.getAsString("isPhoneLoginOut");
        String weixinState = cache.getAsString("isWeiXinLoginOut");
        if ("LToO".equals(weixinState)) {
            return "WEIXINLOGOUT";
        }
        if ("PLToO".equals(phoneState)) {
            return "PHONELOGOUT";
        }
        if ("POToL".equals(phoneState) && !TextUtils.isEmpty(cache.getAsString("MyPhone"))
                && !TextUtils.isEmpty(cache.getAsString("MyPwd"))) {
            return "PHONEAUTOLOGIN";
        }
        if ("OToL".equals(weixinState) && !TextUtils.isEmpty(cache.getAsString("Weixin_openId"))) {
            return "WEIXINAUTOLOGIN";
        }
        if ("NL".equals(phoneState) || "NL".equals(weixinState)) {
            return "LOGOUT";
        }
        return "NOTLOGIN";
    }

    /** Set when the sign-in entry sent the user to log in, so the login goes on to sign-in. */
    public static boolean getSignInTag() {
        return sSignInTag;
    }

    public static void setSignInTag(boolean signInTag) {
        sSignInTag = signInTag;
    }
}
