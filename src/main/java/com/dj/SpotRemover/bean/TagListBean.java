package com.dj.SpotRemover.bean;

import java.util.ArrayList;

/**
 * Answer of giveTageAction. success is read as text and passed to Boolean.parseBoolean.
 */
public class TagListBean extends BaseBean {
    private String success;
    private ArrayList<TagBean> result;

    public String getSuccess() {
        return success;
    }

    public ArrayList<TagBean> getResult() {
        return result;
    }
}
