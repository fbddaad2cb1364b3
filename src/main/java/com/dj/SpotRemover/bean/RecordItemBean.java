/*
 * Holds one consumption record as five strings that the screen sets one at a time through the
 * setters.
 */
package com.dj.SpotRemover.bean;

/**
 * One consumption record, filled by MyRecordActivity itself (not parsed from JSON).
 */
public class RecordItemBean extends BaseBean {
    /**
     * pic has a setter but no getter, so a value stored here cannot be read back through this
     * class.
     */
    private String pic;
    private String date;
    private String time;
    private String money;
    private String content;

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
