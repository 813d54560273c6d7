/*
 * Holds the answer for a single insect record: a code and message, then a data block with the
 * record itself, its like and comment counts, the viewer's like flag, a share link, its photos and
 * its likers. Values are read through getters. The only setters are isLike on the data block and
 * imgHead, nickName and createTime on a liker, so these are the only fields a caller can change
 * after the object exists.
 */
package com.qf.insect.model.cj;

import java.util.List;

/**
 * Answer of one insect record's detail.
 */
public class InsectRecordDetailBean {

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
         * note holds the record's own fields. The counts, flag, link and lists sit beside it in
         * this block rather than inside it.
         */
        private NoteBean note;
        private int likeCount;
        private int commentCount;
        /**
         * 1 when the logged-in user has liked this record.
         */
        private int isLike;
        private String shareUrl;
        /**
         * Neither list is initialised here, so both stay null until filled; callers should check
         * before iterating.
         */
        private List<PhotoListBean> photoList;
        private List<LikeListBean> likeList;

        public NoteBean getNote() {
            return note;
        }

        public int getLikeCount() {
            return likeCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getIsLike() {
            return isLike;
        }

        /**
         * This is the only way to change isLike after loading. likeCount has no setter in this
         * class, so flipping the flag leaves the count as it was loaded.
         */
        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        public List<LikeListBean> getLikeList() {
            return likeList;
        }

        public static class NoteBean {

            private int userId;
            /**
             * createTime is a String here, while LikeListBean.createTime below is a long, so the
             * two can't be compared without converting one of them.
             */
            private String createTime;
            private String location;
            private String content;
            private int shareNum;
            private int clickRate;

            public int getUserId() {
                return userId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getLocation() {
                return location;
            }

            public String getContent() {
                return content;
            }

            public int getShareNum() {
                return shareNum;
            }

            public int getClickRate() {
                return clickRate;
            }
        }

        public static class PhotoListBean {

            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }

        public static class LikeListBean {

            private String imgHead;
            private String nickName;
            private long createTime;

            public String getImgHead() {
                return imgHead;
            }

            public void setImgHead(String imgHead) {
                this.imgHead = imgHead;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }
    }
}
