/*
 * Holds the community page answer as a tree: the outer success flag and result, whose two lists
 * carry the spot types and the expert question titles, each question with an int id.
 */
package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveCommunityPage: the spot types and the expert question titles.
 */
public class CommunityPageBean extends BaseBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<TypeListBean> typeList;
        private List<QuestionListBean> questionList;

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public List<QuestionListBean> getQuestionList() {
            return questionList;
        }

        /**
         * Adds no members, so each type here has the same String id and name as a home page type,
         * and code written for that type also takes these.
         */
        public static class TypeListBean extends HomePageBean.ResultBean.TypeListBean {
        }

        public static class QuestionListBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
