/*
 * Wraps the points card answer: result is the list of PointItemBean entries, nothing more.
 */
package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveCardList.
 */
public class PointListBean extends BaseBean {
    private List<PointItemBean> result;

    public List<PointItemBean> getResult() {
        return result;
    }
}
