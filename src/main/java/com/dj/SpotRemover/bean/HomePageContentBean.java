/*
 * Holds one page of posts as a flat list of rows. The rows use camelCase keys where the follow and
 * detail answers use snake_case ones, and success and msg sit beside the list.
 */
package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveContent: one page of posts. beforeImage and afterIamge (spelled as the server
 * does) are comma-separated picture paths; msg "没有更有数据!" marks the last page.
 */
public class HomePageContentBean extends BaseBean {
    private boolean success;
    private String msg;
    private List<ResultBean> result;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        private int id;
        private String name;
        private String image;
        private String body;
        private String tags;
        /**
         * keywords is the one field the other post rows lack, and it has a setter, so a row's
         * keywords can be replaced after the row is built.
         */
        private String keywords;
        private int browseNumber;
        private int likeNumber;
        private int commentNumber;
        /**
         * focus also has a setter, so a list can change one row's follow state in place.
         */
        private boolean focus;
        /**
         * Comma-separated: "a.jpg,b.jpg" split on "," gives ["a.jpg", "b.jpg"].
         */
        private String beforeImage;
        private String afterIamge;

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

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public int getBrowseNumber() {
            return browseNumber;
        }

        public int getLikeNumber() {
            return likeNumber;
        }

        public int getCommentNumber() {
            return commentNumber;
        }

        public boolean isFocus() {
            return focus;
        }

        public void setFocus(boolean focus) {
            this.focus = focus;
        }

        public String getBeforeImage() {
            return beforeImage;
        }

        public String getAfterIamge() {
            return afterIamge;
        }
    }
}
