/*
 * Holds the answer for the message list: a code and message around a data block that wraps one
 * list of entries, each a like or a reply on the user's records. Each entry carries the record's
 * noteId, the sender's head image and name, a createTime, content, the type flag, and for replies
 * parentName and comment. Every field is read-only through getters.
 */
package com.qf.insect.model.cj;

import java.util.List;

/**
 * Answer of the insect record message list (likes and comments on the user's records).
 */
public class InsectRecordMessageBean {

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
         * messageList is null, not an empty list, until filled, because nothing here initialises
         * it.
         */
        private List<MessageListBean> messageList;

        public List<MessageListBean> getMessageList() {
            return messageList;
        }

        public static class MessageListBean {

            private int noteId;
            private String imgHead;
            private String userName;
            /**
             * Millisecond stamp.
             */
            private long createTime;
            private String content;
            /**
             * 0 a like, 1 a reply (shown with parentName and comment).
             */
            private int type;
            private String parentName;
            private String comment;
            /**
             * 1 when the comment is on the user's own message.
             */
            private int commentType;

            public int getNoteId() {
                return noteId;
            }

            public String getImgHead() {
                return imgHead;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * createTime is a long here, unlike the String createTime fields of the detail and
             * reply beans, so it needs converting before it can be shown as a date.
             */
            public long getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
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

            public int getCommentType() {
                return commentType;
            }
        }
    }
}
