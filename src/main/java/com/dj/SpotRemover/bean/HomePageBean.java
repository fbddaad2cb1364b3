/*
 * Holds the home page answer: a success flag, then result with a list of banners, each just a
 * picture path, and a list of spot types with id and name.
 */
package com.dj.SpotRemover.bean;

import java.util.List;

/**
 * Answer of giveHomePage: the banner pictures and the spot types.
 */
public class HomePageBean extends BaseBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<BannerBean> banner;
        private List<TypeListBean> typeList;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public static class BannerBean {
            private String image;

            public String getImage() {
                return image;
            }
        }

        /**
         * One spot type; CommunityPageBean.ResultBean.TypeListBean extends it.
         */
        public static class TypeListBean {
            /**
             * The id is text here, while posts and questions use int ids; the community page's
             * type class inherits this String id.
             */
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
