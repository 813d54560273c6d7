/*
 * Parsed list of a contract's transferable users: code, message, then data.userList with each
 * user's id and nickname. There are getters alone, so missing keys leave id 0 or a null name, and
 * data or userList can be null.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * Users of a contract that can be transferred.
 */
public class TransferBean {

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
        private List<UserListBean> userList;

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class UserListBean {
            private int id;
            private String nickName;

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }
        }
    }
}
