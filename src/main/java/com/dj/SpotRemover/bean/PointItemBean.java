/*
 * Holds one points entry as three strings, title, point and time; point must be parsed before any
 * arithmetic.
 */
package com.dj.SpotRemover.bean;

/**
 * One points card entry.
 */
public class PointItemBean extends BaseBean {
    private String title;
    private String point;
    private String time;

    public String getTitle() {
        return title;
    }

    public String getPoint() {
        return point;
    }

    public String getTime() {
        return time;
    }
}
