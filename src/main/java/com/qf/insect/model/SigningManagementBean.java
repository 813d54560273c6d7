/*
 * Parsed list of the unit's signed contracts: code and message, then data.contractList, where each
 * entry has an id, number, status, the two counts and an end time. It declares code and message
 * itself instead of extending BaseModel. Fields without keys keep 0 or null.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * The unit's signed contracts with their process status.
 */
public class SigningManagementBean {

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
             * Its values are not decoded in this class; an absent key reads as 0.
             */
            private int status;
            private int usedCount;
            private int userCount;
            /**
             * Milliseconds.
             */
            private long endTime;

            public int getId() {
                return id;
            }

            public String getNumber() {
                return number;
            }

            public int getStatus() {
                return status;
            }

            public int getUsedCount() {
                return usedCount;
            }

            public int getUserCount() {
                return userCount;
            }

            public long getEndTime() {
                return endTime;
            }
        }
    }
}
