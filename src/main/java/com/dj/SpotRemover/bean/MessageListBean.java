package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveMessageList. success is read as text and passed to Boolean.parseBoolean.
 */
public class MessageListBean extends BaseBean {
    private String success;
    private List<MessageBean> result;

    public String getSuccess() {
        return success;
    }

    public List<MessageBean> getResult() {
        return result;
    }
}
