package com.dj.SpotRemover.utils;

/**
 * Set by detail screens when the user leaves them through their back button, so the Home and
 * Community tabs reload once on resume.
 */
public class IsActivityBack {

    private static boolean sBackToHome;
    private static boolean sBackToComunity;

    public static boolean isActivityBackToHome() {
        return sBackToHome;
    }

    public static void setActivityBackToHome(boolean back) {
        sBackToHome = back;
    }

    public static boolean isActivityBackToComunity() {
        return sBackToComunity;
    }

    public static void setActivityBackToComunity(boolean back) {
        sBackToComunity = back;
    }
}
