package com.dj.SpotRemover.bean;

/**
 * One question in the after-sale list. Serializable (BaseBean): it is passed to the detail screen.
 */
public class AfterSaleItemBean extends BaseBean {
    private String id;
    private String title;
    private String time;
    private String count;
    private String isNew;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public String getCount() {
        return count;
    }

    public String getIsNew() {
        return isNew;
    }
}
