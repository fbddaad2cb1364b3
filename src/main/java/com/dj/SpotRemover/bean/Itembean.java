package com.dj.SpotRemover.bean;

/**
 * A tag name with its checked state, for the tag picker of the ask-expert screen.
 */
public class Itembean extends BaseBean {
    private String tv;
    private boolean checked;

    public Itembean(String tv, boolean checked) {
        this.tv = tv;
        this.checked = checked;
    }

    public String getTv() {
        return tv;
    }
}
