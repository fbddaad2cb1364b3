/*
 * Nests the post detail answer in three levels: result holds detail and commentList, and detail
 * holds the post and its two picture lists. Unlike the list rows, the pictures here are objects
 * that carry a size, and the comments reuse the comment shape of CommentResultBean.
 */
package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveContentDetial as the post detail screen reads it: the post with its pictures
 * (path, width, height) and its comments. ContentDetialBean reads the same answer.
 */
public class ConcernDetailBean extends BaseBean {
    private ResultBean result;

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
            private int id;
            /** The author's user id. */
            private int uId;
            private String name;
            private String image;
            private String body;
            private String tags;
            private int browse_number;
            private int like_number;
            private int comment_number;
            /**
             * focus has no setter here, unlike the list rows, so this bean only reports the state
             * it was built with.
             */
            private boolean focus;
            /**
             * These are lists of objects, while ConcernActivityBean's rows carry the same keys as
             * comma-separated strings, so the two beans cannot stand in for each other for these
             * fields.
             */
            private List<BeforeImageBean> before_image;
            private List<AfterIamgeBean> after_iamge;

            public int getId() {
                return id;
            }

            public int getUId() {
                return uId;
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

            public List<BeforeImageBean> getBefore_image() {
                return before_image;
            }

            public List<AfterIamgeBean> getAfter_iamge() {
                return after_iamge;
            }

            /**
             * A picture; width and height are pixel counts as text (the screen parses them).
             */
            public static class BeforeImageBean {
                private String path;
                private String width;
                private String height;

                public String getPath() {
                    return path;
                }

                public String getWidth() {
                    return width;
                }

                public String getHeight() {
                    return height;
                }
            }

            /**
             * Adds nothing: after-pictures have the same path, width and height as
             * before-pictures, so code that takes a BeforeImageBean accepts elements from both
             * lists.
             */
            public static class AfterIamgeBean extends BeforeImageBean {
            }
        }

        /**
         * An empty subclass: each comment gets name, image, body and addTime from
         * CommentResultBean.ResultBean, so a comment adapter written for that type also takes
         * these.
         */
        public static class CommentListBean extends CommentResultBean.ResultBean {
        }
    }
}
