/*
 * Holds one parsed answer listing point records: getData().getPointAccountList() yields entries,
 * each with a point amount, a remark and a creation time. Nothing in the class writes its fields,
 * so a key missing from the JSON leaves 0 or null, and data or the list itself can be null.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * A page of the user's point records.
 */
public class IntegralDetailBean {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<PointAccountListBean> pointAccountList;

        public List<PointAccountListBean> getPointAccountList() {
            return pointAccountList;
        }

        public static class PointAccountListBean {
            private int point;
            private String remark;
            /**
             * Milliseconds.
             */
            private long createTime;

            public int getPoint() {
                return point;
            }

            public String getRemark() {
                return remark;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
