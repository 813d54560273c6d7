/*
 * Parsed user-info answer: code at the top, then data.user with the account's id, type, point
 * balance, nickname, email, phone, address and head image path. The class exposes getters alone,
 * so each field keeps its Java default (0 or null) when the answer omits it, and data or user may
 * be null.
 */
package com.qf.insect.model;

/**
 * Answer of api/user/info as read by the "mine" page and the points page.
 */
public class MineBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {
            private int id;
            private int type;
            /**
             * Plain int balance; a missing key reads as 0, which cannot be told apart from a real
             * balance of zero.
             */
            private int point;
            private String nickName;
            private String email;
            private String phoneNumber;
            /**
             * May be null.
             */
            private String address;
            private String imgHead;

            public int getId() {
                return id;
            }

            public int getType() {
                return type;
            }

            public int getPoint() {
                return point;
            }

            public String getNickName() {
                return nickName;
            }

            public String getEmail() {
                return email;
            }

            public String getPhoneNumber() {
                return phoneNumber;
            }

            public String getAddress() {
                return address;
            }

            public String getImgHead() {
                return imgHead;
            }
        }
    }
}
