package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveMyContent: the user's own posts, in the same shape as ConcernActivityBean.
 */
public class PulishItemBean extends BaseBean {
    private String msg;
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean extends ConcernActivityBean.ResultBean {
    }
}
