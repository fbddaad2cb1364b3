package com.dj.SpotRemover.bean;

/**
 * Answer of registerFirst: result is the MD5 of the code sent by SMS.
 */
public class VerifyCodeBean extends BaseBean {
    private boolean success;
    private String result;

    public boolean getSuccess() {
        return success;
    }

    public String getResult() {
        return result;
    }
}
