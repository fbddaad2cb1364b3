/*
 * String emptiness checks that treat null as empty; isNotBlank also treats a string as empty when
 * it holds only what trim strips, such as spaces.
 */
package com.dj.SpotRemover.utils;

public class JStringKit {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean isNotBlank(String str) {
        return str != null && str.trim().length() > 0;
    }
}
