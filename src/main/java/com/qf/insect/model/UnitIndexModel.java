/*
 * Parsed view of a unit's contracts: getData().getManageIndexList() gives each contract's number,
 * end time, two counts and its users. ManagerIndex and UserIndex are Serializable so the list can
 * be put into an Intent; their two screen flags are ordinary fields, so they travel along in that
 * form and would also be read if the JSON carried those keys. setUserList swaps in a new user list
 * for an entry.
 */
package com.qf.insect.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A unit's contracts with their users. ManagerIndex lists travel in an Intent ("man"), so they are
 * Serializable. showDel and delChoose are screen-side flags.
 */
public class UnitIndexModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ManagerIndex> manageIndexList;

        public List<ManagerIndex> getManageIndexList() {
            return manageIndexList;
        }

        /**
         * Declares no serialVersionUID, so Java computes one from the class; adding or removing
         * fields changes it.
         */
        public static class ManagerIndex implements Serializable {
            private String number;
            /**
             * Milliseconds.
             */
            private long endTime;
            private int usedCount;
            private int userCount;
            private List<UserIndex> userList;

            public String getNumber() {
                return number;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getUsedCount() {
                return usedCount;
            }

            public int getUserCount() {
                return userCount;
            }

            public List<UserIndex> getUserList() {
                return userList;
            }

            public void setUserList(List<UserIndex> userList) {
                this.userList = userList;
            }

            public static class UserIndex implements Serializable {
                private int id;
                private String nickName;
                /**
                 * The server's key is read as "manager" or "isManager".
                 */
                @SerializedName(value = "manager", alternate = {"isManager"})
                private boolean manager;
                /**
                 * isShowDel and delChoose start false after parsing; the setters change the same
                 * object the list holds, so anything reading that element sees the change.
                 */
                private boolean isShowDel;
                private boolean delChoose;

                public int getId() {
                    return id;
                }

                public String getNickName() {
                    return nickName;
                }

                /**
                 * Returns the field filled from either JSON key; false when neither is present.
                 */
                public boolean isManager() {
                    return manager;
                }

                public boolean isShowDel() {
                    return isShowDel;
                }

                public void setIsShowDel(boolean isShowDel) {
                    this.isShowDel = isShowDel;
                }

                public boolean isDelChoose() {
                    return delChoose;
                }

                public void setDelChoose(boolean delChoose) {
                    this.delChoose = delChoose;
                }
            }
        }
    }
}
