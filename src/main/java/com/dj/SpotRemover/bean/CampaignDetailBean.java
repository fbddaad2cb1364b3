/*
 * Nests the campaign under result.detial, with its text, cover image, days, applicant count and
 * extra picture paths, and nests the comments under result.comList.
 */
package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveActivityDetailAction: the campaign ("detial", spelled as the server does) and its
 * comments.
 */
public class CampaignDetailBean extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private DetialBean detial;
        /**
         * Entries extend CommentResultBean.ResultBean, so code written for that type accepts them
         * too.
         */
        private List<ComListBean> comList;

        public DetialBean getDetial() {
            return detial;
        }

        public List<ComListBean> getComList() {
            return comList;
        }

        public static class DetialBean {
            /**
             * id is an int here while apply_count is a string, unlike the list answer, where both
             * are ints.
             */
            private int id;
            private String title;
            private String body;
            private String image;
            private String days;
            private String apply_count;
            /**
             * Extra pictures as path wrappers; the cover is the separate image string.
             */
            private List<ImagesExtBean> imagesExt;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getBody() {
                return body;
            }

            public String getImage() {
                return image;
            }

            public String getDays() {
                return days;
            }

            public String getApply_count() {
                return apply_count;
            }

            public List<ImagesExtBean> getImagesExt() {
                return imagesExt;
            }

            public static class ImagesExtBean {
                private String path;

                public String getPath() {
                    return path;
                }
            }
        }

        /**
         * One comment, same fields as a commentAction result entry.
         */
        public static class ComListBean extends CommentResultBean.ResultBean {
        }
    }
}
