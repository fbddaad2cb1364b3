package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of commentAction: the comment list after the new comment was added.
 */
public class CommentResultBean extends BaseBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * One comment. The comment lists of the other detail beans extend this class.
     */
    public static class ResultBean {
        private String name;
        private String image;
        private String body;
        private String addTime;

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getBody() {
            return body;
        }

        public String getAddTime() {
            return addTime;
        }
    }
}
