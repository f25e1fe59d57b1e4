/*
 * Holds one page of comments: the page counters plus entries with creator name, time and text.
 */
package com.tordero.shop.module.comment.entities;

import java.util.List;

public class CommentEntity {

    public int totalPage;
    public int currentPage;
    public List<CommentListBean> commentList;

    public static class CommentListBean {

        public String creatorName;
        public String createTime;
        public String content;
    }
}
