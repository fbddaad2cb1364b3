/*
 * Makes the inherited user fields writable: the protected fields of RegisterInfoBean get setters
 * here, and the class adds two fields of its own. qq_open_id, score and is_forbidden are private
 * in the parent, so this class cannot set them.
 */
package com.dj.SpotRemover.bean;

/**
 * The logged-in user: the login.action result, or built from a WeChat login answer.
 */
public class UserInfo extends RegisterInfoBean {
    private String add_time;
    private String user_totalprice;

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUser_totalprice() {
        return user_totalprice;
    }

    public void setUser_totalprice(String user_totalprice) {
        this.user_totalprice = user_totalprice;
    }

    /**
     * These setters work only because the parent's fields are protected; they let a user be filled
     * field by field.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public void setWx_open_id(String wx_open_id) {
        this.wx_open_id = wx_open_id;
    }
}
