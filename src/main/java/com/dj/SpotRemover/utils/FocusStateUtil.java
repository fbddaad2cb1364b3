package com.dj.SpotRemover.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects the {article id: followed} maps the list items save.
 */
public class FocusStateUtil {

    private static final List<Map<Object, Object>> sList = new ArrayList<Map<Object, Object>>();

    public static void setList(Map<Object, Object> map) {
        sList.add(map);
    }

    public static List<Map<Object, Object>> getList() {
        return sList;
    }
}
