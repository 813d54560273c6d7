/*
 * Holds an account search answer: getData gives a Data whose userList carries each account's int
 * id and nickname, and nothing in these classes sets the fields, so any of them stays null or 0
 * when absent.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * Registered accounts found for linking to a unit.
 */
public class AccountIndexModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<AccountIndex> userList;

        public List<AccountIndex> getUserList() {
            return userList;
        }

        public static class AccountIndex {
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
