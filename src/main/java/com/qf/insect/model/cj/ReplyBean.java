/*
 * Holds the answer for a record's comment list: a code and message around a data block that wraps
 * one list of comments. Each comment has its id, its author's id, name and head image, a
 * createTime string, a type, and for replies parentName beside the comment text. Every field is
 * read-only through getters.
 */
package com.qf.insect.model.cj;

import java.util.List;

/**
 * Answer of the comment list of a record (also of posting a comment).
 */
public class ReplyBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * commentList is null until filled, because nothing here initialises it.
         */
        private List<CommentListBean> commentList;

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public static class CommentListBean {

            /**
             * id names the comment itself; userId names its author, who is shown through userName
             * and imgHead.
             */
            private int id;
            private int userId;
            private String userName;
            private String imgHead;
            /**
             * createTime is a String here, not the long millisecond value used in
             * InsectRecordMessageBean.
             */
            private String createTime;
            /**
             * 2 for a reply to another comment, whose author is parentName.
             */
            private int type;
            private String parentName;
            private String comment;

            public int getId() {
                return id;
            }

            public int getUserId() {
                return userId;
            }

            public String getUserName() {
                return userName;
            }

            public String getImgHead() {
                return imgHead;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getType() {
                return type;
            }

            public String getParentName() {
                return parentName;
            }

            public String getComment() {
                return comment;
            }
        }
    }
}
