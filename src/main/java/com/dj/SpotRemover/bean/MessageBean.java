package com.dj.SpotRemover.bean;

/**
 * One message of the message center. Serializable (BaseBean): it is passed to the detail screen.
 */
public class MessageBean extends BaseBean {
    private String id;
    private String title;
    private String body;
    private String date;
    private String isRead;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getDate() {
        return date;
    }

    public String getIsRead() {
        return isRead;
    }
}
