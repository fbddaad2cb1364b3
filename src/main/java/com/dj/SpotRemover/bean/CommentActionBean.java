package com.dj.SpotRemover.bean;

/**
 * Answer of commentAction as the article detail reads it: success flag and message.
 */
public class CommentActionBean extends BaseBean {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
