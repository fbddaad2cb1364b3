package com.dj.SpotRemover.bean;

/**
 * 评论列表
 */
public class CommentListBean extends BaseBean {

}
