package com.dj.SpotRemover.bean;

/**
 * The user object that register.action and login.action return as "result". UserInfo extends it
 * with the members the rest of the app uses.
 */
public class RegisterInfoBean extends BaseBean {
    protected String id;
    protected String name;
    protected String phone;
    protected String image;
    protected String email;
    protected String brithday;
    protected String wx_open_id;
    private String qq_open_id;
    private String score;
    private String is_forbidden;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getImage() {
        return image;
    }

    public String getEmail() {
        return email;
    }

    public String getBrithday() {
        return brithday;
    }

    public String getWx_open_id() {
        return wx_open_id;
    }

    public String getQq_open_id() {
        return qq_open_id;
    }

    public String getScore() {
        return score;
    }

    public String getIs_forbidden() {
        return is_forbidden;
    }
}
