package com.dj.SpotRemover.bean;

/**
 * Answer of updateUserAction: the user's picture path and name after the change.
 */
public class UpdateUserInfoBean extends BaseBean {
    private boolean success;
    private ResultBean result;

    public boolean isSuccess() {
        return success;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private String path;
        private String name;

        public String getPath() {
            return path;
        }

        public String getName() {
            return name;
        }
    }
}
