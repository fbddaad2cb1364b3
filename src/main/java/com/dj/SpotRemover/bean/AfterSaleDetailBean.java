/*
 * Holds the parsed answer as nested types: result wraps the question detail, with its picture
 * paths, and the list of replies. Only getters are exposed, so the fields are filled directly
 * rather than through setters.
 */
package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveQuestionDetail: the question and its replies ("raply", spelled as the server does).
 */
public class AfterSaleDetailBean extends BaseBean {
    /**
     * success and msg report the outcome of the request itself, apart from the result content.
     */
    private boolean success;
    private String msg;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private DetailBean detail;
        /**
         * raply must keep this spelling to match the answer's key, and its getter is getRaply.
         */
        private List<RaplyBean> raply;

        public DetailBean getDetail() {
            return detail;
        }

        public List<RaplyBean> getRaply() {
            return raply;
        }

        /**
         * The question's text, time and picture list; all of its fields are strings, id included.
         */
        public static class DetailBean {
            private String id;
            private String title;
            private String body;
            private String time;
            /**
             * Each picture is a wrapper holding one path, not a plain string.
             */
            private List<ImagesBean> images;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getBody() {
                return body;
            }

            public String getTime() {
                return time;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public static class ImagesBean {
                private String path;

                public String getPath() {
                    return path;
                }
            }
        }

        /**
         * One reply; type 1 is an expert's reply.
         */
        public static class RaplyBean {
            /**
             * type is an int; no value other than 1 is given a meaning here.
             */
            private int type;
            private String body;
            /**
             * add_time keeps the answer's underscore name, so its getter is getAdd_time.
             */
            private String add_time;

            public int getType() {
                return type;
            }

            public String getBody() {
                return body;
            }

            public String getAdd_time() {
                return add_time;
            }
        }
    }
}
