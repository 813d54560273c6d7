/*
 * Parsed list of the unit's contracts: getData().getContractList() gives each contract's id,
 * number, end time and two counts. isPatch is the one writable field; the screen changes it
 * through setIsPatch to mark its pick, and it reads false when the server sends no such key.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * The unit's contracts. isPatch marks the contract picked on the screen.
 */
public class PactInfoModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<PactInfo> contractList;

        public List<PactInfo> getContractList() {
            return contractList;
        }

        public static class PactInfo {
            private int id;
            private String number;
            /**
             * Milliseconds.
             */
            private long endTime;
            /**
             * usedCount and userCount differ by one letter, so swapping them still compiles.
             */
            private int usedCount;
            private int userCount;
            private boolean isPatch;

            public int getId() {
                return id;
            }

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

            public boolean isPatch() {
                return isPatch;
            }

            public void setIsPatch(boolean isPatch) {
                this.isPatch = isPatch;
            }
        }
    }
}
