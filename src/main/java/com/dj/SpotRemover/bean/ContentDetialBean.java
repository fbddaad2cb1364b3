/*
 * Reads the same detail answer as ConcernDetailBean but keeps less: it has no post or author id,
 * and its pictures have a path only. It adds addTime and an outer success flag, and result nests
 * detail and commentList as that bean does.
 */
package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveContentDetial as the article detail screen reads it. That screen tells the two
 * picture lists apart by their element class names, BeforeImageBean and AfterImageBean.
 */
public class ContentDetialBean extends BaseBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private DetailBean detail;
        private List<CommentListBean> commentList;

        public DetailBean getDetail() {
            return detail;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class DetailBean {
            private String name;
            private String image;
            private String body;
            private String tags;
            private String addTime;
            private int browse_number;
            private int like_number;
            private int comment_number;
            private boolean focus;
            private List<BeforeImageBean> before_image;
            /**
             * The field keeps the server key after_iamge while its element class is spelled
             * AfterImageBean; because the screen tells the lists apart by element class name,
             * renaming either nested picture class changes what it shows.
             */
            private List<AfterImageBean> after_iamge;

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

            public String getAddTime() {
                return addTime;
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

            public List<BeforeImageBean> getBefore_image() {
                return before_image;
            }

            public List<AfterImageBean> getAfter_iamge() {
                return after_iamge;
            }

            public static class BeforeImageBean {
                private String path;

                public String getPath() {
                    return path;
                }
            }

            /**
             * A subclass rather than a copy, so both lists share getPath; instanceof
             * BeforeImageBean is true for after-pictures too, so any check for the after class
             * must come first.
             */
            public static class AfterImageBean extends BeforeImageBean {
            }
        }

        /**
         * Reuses the comment shape in the same empty way as ConcernDetailBean.
         */
        public static class CommentListBean extends CommentResultBean.ResultBean {
        }
    }
}
