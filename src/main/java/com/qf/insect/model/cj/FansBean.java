/*
 * Parsed list of the user's fans: code, message, then data.list with head image, nickname, user id
 * and follow flag per fan. Unlike AttentionBean, follow has a setter, so a row's flag can be
 * changed on the parsed object without reloading the list.
 */
package com.qf.insect.model.cj;

import java.util.List;

/**
 * Answer of the list of the logged-in user's fans.
 */
public class FansBean {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String imgHead;
            private String nickName;
            private int followUserId;
            /**
             * 0 when the logged-in user does not follow this user.
             */
            private int follow;

            public String getImgHead() {
                return imgHead;
            }

            public String getNickName() {
                return nickName;
            }

            public int getFollowUserId() {
                return followUserId;
            }

            public int getFollow() {
                return follow;
            }

            /**
             * Nothing checks the value; by the rule on the field, 0 marks not following.
             */
            public void setFollow(int follow) {
                this.follow = follow;
            }
        }
    }
}
