package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveQuestionList. success is read as text and passed to Boolean.parseBoolean.
 */
public class AfterSaleListBean extends BaseBean {
    private String success;
    private List<AfterSaleItemBean> result;

    public String getSuccess() {
        return success;
    }

    public List<AfterSaleItemBean> getResult() {
        return result;
    }
}
