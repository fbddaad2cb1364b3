/*
 * Holds one page of campaigns, each with an id, cover image, days and applicant count. msg and
 * result are read separately.
 */
package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveActivityAction: one page of campaigns. A non-empty msg means no (more) data.
 */
public class CampaignListBean extends BaseBean {
    private String msg;
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String image;
        private String days;
        /**
         * apply_count is an int here but a string in the campaign detail answer, so the two cannot
         * be copied across unconverted.
         */
        private int apply_count;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getDays() {
            return days;
        }

        public int getApply_count() {
            return apply_count;
        }
    }
}
