package com.dj.SpotRemover.bean;

/**
 * Plain answer of the post-style actions: success flag and message.
 */
public class postMsgBean extends BaseBean {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
