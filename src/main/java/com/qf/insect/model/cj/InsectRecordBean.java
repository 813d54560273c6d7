/*
 * Parsed page of the insect record feed: data holds the notes, an unread message count and an
 * image for that notice. Each note carries its author, time, place, text, counters, a like flag,
 * the likers' head images and its photos. The counters and the like flag have setters, so a screen
 * can change a note in place; nothing ties them together.
 */
package com.qf.insect.model.cj;

import java.util.List;

/**
 * Answer of the insect record feed: one page of records and the unread message count.
 */
public class InsectRecordBean {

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

        private List<InsectNoteListBean> insectNoteList;
        /**
         * Unread count; an absent key reads as 0, the same as no unread messages.
         */
        private int notifyCnt;
        private String notifyImg;

        public List<InsectNoteListBean> getInsectNoteList() {
            return insectNoteList;
        }

        public int getNotifyCnt() {
            return notifyCnt;
        }

        public String getNotifyImg() {
            return notifyImg;
        }

        /**
         * One insect record of the feed. user_id, nick_name, click_rate and share_num keep the
         * server's snake_case names; commnetCount is spelled as the server sends it.
         */
        public static class InsectNoteListBean {

            private int id;
            /**
             * Field names are the JSON keys, so renaming user_id, nick_name, click_rate, share_num
             * or commnetCount to tidier Java names stops them being read unless a SerializedName
             * annotation keeps the key.
             */
            private int user_id;
            private String nick_name;
            private String imgHead;
            /**
             * Time as text here, unlike the long milliseconds of other models; parse it before
             * doing arithmetic.
             */
            private String createTime;
            private String location;
            private String content;
            private int click_rate;
            private int likeCount;
            private int commnetCount;
            private int share_num;
            /**
             * 1 when the logged-in user has liked this record.
             */
            private int isLike;
            private List<LikeListBean> likeList;
            private List<PhotoListBean> photoList;

            public int getId() {
                return id;
            }

            public int getUser_id() {
                return user_id;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getImgHead() {
                return imgHead;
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

            public int getClick_rate() {
                return click_rate;
            }

            public void setClick_rate(int click_rate) {
                this.click_rate = click_rate;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getCommnetCount() {
                return commnetCount;
            }

            public void setCommnetCount(int commnetCount) {
                this.commnetCount = commnetCount;
            }

            public int getShare_num() {
                return share_num;
            }

            public void setShare_num(int share_num) {
                this.share_num = share_num;
            }

            public int getIsLike() {
                return isLike;
            }

            /**
             * Setting isLike does not change likeCount; to mirror a like, e.g. 4 likes becoming 5,
             * both setters are needed.
             */
            public void setIsLike(int isLike) {
                this.isLike = isLike;
            }

            public List<LikeListBean> getLikeList() {
                return likeList;
            }

            public List<PhotoListBean> getPhotoList() {
                return photoList;
            }

            public static class LikeListBean {

                /**
                 * Only the liker's head image is kept, so liker entries carry no name or id.
                 */
                private String imgHead;

                public String getImgHead() {
                    return imgHead;
                }

                public void setImgHead(String imgHead) {
                    this.imgHead = imgHead;
                }
            }

            public static class PhotoListBean {

                /**
                 * Each photo is a wrapper with one path; read getPhotoList().get(i).getImgPath()
                 * after checking the list for null.
                 */
                private String imgPath;

                public String getImgPath() {
                    return imgPath;
                }
            }
        }
    }
}
