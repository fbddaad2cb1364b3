/*
 * Small collection helpers: a typed empty ArrayList factory, and a non-empty check that treats
 * null like an empty collection.
 */
package com.dj.SpotRemover.utils;

import java.util.ArrayList;
import java.util.Collection;

public class JListKit {

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<T>();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
