package com.dj.SpotRemover.bean;

/**
 * 我的消费记录
 */
public class RecordBean extends BaseBean {

}
