package com.dj.SpotRemover.bean;

/**
 * Answer of wxLogin: result.user is the same user object as the login.action result.
 */
public class WeiXinLoginBean extends BaseBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean extends UserInfo {
        }
    }
}
