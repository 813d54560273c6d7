/*
 * Contract list for a move dialog: it does not extend BaseModel but declares code and message
 * itself, and getData leads to contractList. Each ContractListBean carries id, number, endTime,
 * userCount and a select flag. Only select has a setter, so the dialog can mark entries while the
 * other fields stay as read.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * Contracts a user can be moved to. select marks the one picked in the dialog.
 */
public class ContractSelectBean {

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
        private List<ContractListBean> contractList;

        public List<ContractListBean> getContractList() {
            return contractList;
        }

        public static class ContractListBean {
            private int id;
            private String number;
            /**
             * Milliseconds.
             */
            private long endTime;
            private int userCount;
            /**
             * Starts false for every entry, and nothing here clears the others when one is set, so
             * keeping a single pick is up to the caller.
             */
            private boolean select;

            public int getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }

            public long getEndTime() {
                return endTime;
            }

            public int getUserCount() {
                return userCount;
            }

            public boolean getSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
