/*
 * Holds one video entry's metadata as String fields, with a setter and a getter for each field. As
 * a BaseBean it is Serializable, and its toString lists these seventeen fields by reflection.
 */
package com.dj.SpotRemover.bean;

public class VideoListBean extends BaseBean {

	/**
	 * ptime is a String; no date parsing happens here.
	 */
	private String ptime;
    private String vid;
    private String cover;
    /**
     * Four stream addresses are kept apart: mp4_url and m3u8_url plus their Hd variants. Nothing
     * here picks between them.
     */
    private String mp4_url;
    private String m3u8Hd_url;
    private String mp4Hd_url;
    private String m3u8_url;
    private String playersize;
    private String title;
    /**
     * playCount, length and replyCount are Strings, so any arithmetic on them needs parsing by the
     * caller.
     */
    private String playCount;
    private String description;
    private String length;
    private String videosource;
    /**
     * replyid, replyCount and replyBoard are independent strings, and nothing here links them.
     */
    private String replyid;
    private String replyCount;
    private String replyBoard;
    private String sectiontitle;

    /**
     * Setters assign without checks, so a null is stored as is and later returned by the matching
     * getter.
     */
    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }

    public void setVideosource(String videosource) {
        this.videosource = videosource;
    }

    public void setMp4Hd_url(String mp4Hd_url) {
        this.mp4Hd_url = mp4Hd_url;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public void setReplyBoard(String replyBoard) {
        this.replyBoard = replyBoard;
    }

    public void setSectiontitle(String sectiontitle) {
        this.sectiontitle = sectiontitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReplyid(String replyid) {
        this.replyid = replyid;
    }

    public void setMp4_url(String mp4_url) {
        this.mp4_url = mp4_url;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setPlayersize(String playersize) {
        this.playersize = playersize;
    }

    public void setM3u8Hd_url(String m3u8Hd_url) {
        this.m3u8Hd_url = m3u8Hd_url;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setM3u8_url(String m3u8_url) {
        this.m3u8_url = m3u8_url;
    }

    public void setPtime(String ptime) {
        this.ptime = ptime;
    }

    /**
     * Getters return the stored references unchanged, and an unset field yields null.
     */
    public String getReplyCount() {
        return replyCount;
    }

    public String getVideosource() {
        return videosource;
    }

    public String getMp4Hd_url() {
        return mp4Hd_url;
    }

    public String getCover() {
        return cover;
    }

    public String getTitle() {
        return title;
    }

    public String getPlayCount() {
        return playCount;
    }

    public String getReplyBoard() {
        return replyBoard;
    }

    public String getSectiontitle() {
        return sectiontitle;
    }

    public String getDescription() {
        return description;
    }

    public String getReplyid() {
        return replyid;
    }

    public String getMp4_url() {
        return mp4_url;
    }

    public String getLength() {
        return length;
    }

    public String getPlayersize() {
        return playersize;
    }

    public String getM3u8Hd_url() {
        return m3u8Hd_url;
    }

    public String getVid() {
        return vid;
    }

    public String getM3u8_url() {
        return m3u8_url;
    }

    public String getPtime() {
        return ptime;
    }
}
