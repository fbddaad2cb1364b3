/*
 * Holds one user interaction entry as plain fields, with a getter and a setter for each. Being a
 * BaseBean, it is Serializable and its toString prints these fields by reflection.
 */
package com.dj.SpotRemover.bean;

public class Dynamic extends BaseBean {
	/**
	 * 用户的互动
	 */
	private String username;
	/**
	 * The int fields read as 0 until set.
	 */
	private int recommend;
	private String user_photo;
	/**
	 * This is a boxed Boolean, so getLike returns null until it is set; unboxing that null into a
	 * boolean throws NullPointerException.
	 */
	private Boolean like;
	private int replycnt;
	/**
	 * distance, add_date and mayor_cnt are kept as raw strings; nothing here parses or formats
	 * them.
	 */
	private String distance;
	private String add_date;
	private String text;
	/**
	 * stamp__name and stamp_name are separate fields with separate accessors, so setting one
	 * leaves the other unchanged.
	 */
	private String stamp__name;
	private int place_id;
	private int like_cnt;
	private String ptype;
	private String posting_image_url;
	private String stamp_name;
	private int user;
	/**
	 * stamp__id is a String, unlike the int id and user fields.
	 */
	private String stamp__id;
    /**
     * It starts at 0 explicitly, the same value an unset int field would have.
     */
    private int dislike = 0;
	private String icon;
	private int id;
	private String place_name;
	private int place_level;
	private String mayor_cnt;

	
	/**
	 * The accessors only read or write their field, with no validation or copying.
	 */
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getRecommend() {
		return recommend;
	}

	public void setRecommend(int recommend) {
		this.recommend = recommend;
	}

	public String getUser_photo() {
		return user_photo;
	}

	public void setUser_photo(String user_photo) {
		this.user_photo = user_photo;
	}

	/**
	 * Returns the boxed value as stored, null included.
	 */
	public Boolean getLike() {
		return like;
	}

	public void setLike(Boolean like) {
		this.like = like;
	}

	public int getReplycnt() {
		return replycnt;
	}

	public void setReplycnt(int replycnt) {
		this.replycnt = replycnt;
	}


	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAdd_date() {
		return add_date;
	}

	public void setAdd_date(String add_date) {
		this.add_date = add_date;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getStamp__name() {
		return stamp__name;
	}

	public void setStamp__name(String stamp__name) {
		this.stamp__name = stamp__name;
	}

	public int getPlace_id() {
		return place_id;
	}

	public void setPlace_id(int place_id) {
		this.place_id = place_id;
	}

	public int getLike_cnt() {
		return like_cnt;
	}

	public void setLike_cnt(int like_cnt) {
		this.like_cnt = like_cnt;
	}

	public String getPtype() {
		return ptype;
	}

	public void setPtype(String ptype) {
		this.ptype = ptype;
	}

	public String getPosting_image_url() {
		return posting_image_url;
	}

	public void setPosting_image_url(String posting_image_url) {
		this.posting_image_url = posting_image_url;
	}

	public String getStamp_name() {
		return stamp_name;
	}

	public void setStamp_name(String stamp_name) {
		this.stamp_name = stamp_name;
	}

	public int getUser() {
		return user;
	}

	public void setUser(int user) {
		this.user = user;
	}

	public String getStamp__id() {
		return stamp__id;
	}

	public void setStamp__id(String stamp__id) {
		this.stamp__id = stamp__id;
	}

	public int getDislike() {
		return dislike;
	}

	public void setDislike(int dislike) {
		this.dislike = dislike;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPlace_name() {
		return place_name;
	}

	public void setPlace_name(String place_name) {
		this.place_name = place_name;
	}

	public int getPlace_level() {
		return place_level;
	}

	public void setPlace_level(int place_level) {
		this.place_level = place_level;
	}

	public String getMayor_cnt() {
		return mayor_cnt;
	}

	public void setMayor_cnt(String mayor_cnt) {
		this.mayor_cnt = mayor_cnt;
	}

}
