/*
 * Holds the followed-posts answer: a message and a list of post rows, each with author name and
 * picture, body, tags, three counters, a follow flag and the two picture-path strings.
 */
package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveMyFocusContent: the posts the user follows. before_image and after_iamge (spelled
 * as the server does) are comma-separated picture paths.
 */
public class ConcernActivityBean extends BaseBean {
    private String msg;
    private List<ResultBean> result;

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One post in a list; PulishItemBean.ResultBean extends it.
     */
    public static class ResultBean {
        private int id;
        private String name;
        private String image;
        private String body;
        private String tags;
        private int browse_number;
        private int like_number;
        private int comment_number;
        /**
         * setFocus is the only setter in this row, so the follow state is the one field that can
         * be changed after the row is built.
         */
        private boolean focus;
        /**
         * The field names match the answer's keys as spelled, including after_iamge, so keep them
         * as they are; a value such as "a.jpg,b.jpg" split on "," gives two paths.
         */
        private String before_image;
        private String after_iamge;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getBody() {
            return body;
        }

        public String getTags() {
            return tags;
        }

        public int getBrowse_number() {
            return browse_number;
        }

        public int getLike_number() {
            return like_number;
        }

        public int getComment_number() {
            return comment_number;
        }

        public boolean isFocus() {
            return focus;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }

        public String getBefore_image() {
            return before_image;
        }

        public String getAfter_iamge() {
            return after_iamge;
        }
    }
}
