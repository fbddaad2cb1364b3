package com.dj.SpotRemover.utils;

import android.content.Context;

import com.dj.SpotRemover.TrineaUtils.ACache;
import com.dj.SpotRemover.bean.UserInfo;

/**
 * The logged-in user, held in memory for the running process.
 */
public class UserUtil {

    private static UserInfo sUserInfo;

    public static void setUserInfo(UserInfo userInfo) {
        sUserInfo = userInfo;
    }

    public static UserInfo getUserInfo() {
        return sUserInfo;
    }

    public static boolean isLogin() {
        return sUserInfo != null;
    }

    /** The user's id as text, "" when nobody is logged in. */
    public static String getUID() {
        return sUserInfo == null ? "" : sUserInfo.getId();
    }

    public static void setHeadPic(String path) {
        sUserInfo.setImage(path);
    }

    public static void setName(String name) {
        sUserInfo.setName(name);
    }

    /** Keeps the credentials the auto-login reads (cache keys MyPhone and MyPwd). */
    public static void writeUserInfo(Context context, String phone, String pwd) {
        ACache cache = ACache.get(context);
        cache.put("MyPhone", phone);
        cache.put("MyPwd", pwd);
    }
}
