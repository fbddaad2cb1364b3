/*
 * Holds one tag as a string id and a string name; TagListBean carries a list of these.
 */
package com.dj.SpotRemover.bean;

/**
 * One tag of giveTageAction.
 */
public class TagBean extends BaseBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
