/*
 * A plain holder that nests one Data object under BaseModel. Data bundles a ChartDetail device
 * record, a type string and a list of AtahInfo readings, and each reading carries its own at, ah
 * and reportTime values.
 */
package com.qf.insect.model.yf;

import com.qf.insect.model.BaseModel;

import java.util.List;

public class ChartCqDetailModel extends BaseModel {

    /**
     * data stays null until setData is called, so a chain such as getData().getDevice() needs a
     * null check first.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        private ChartDetail device;
        private String type;
        /**
         * This list is never created here, so it is null rather than empty until setAtAhList runs.
         */
        private List<AtahInfo> atAhList;

        public ChartDetail getDevice() {
            return device;
        }

        public void setDevice(ChartDetail device) {
            this.device = device;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<AtahInfo> getAtAhList() {
            return atAhList;
        }

        public void setAtAhList(List<AtahInfo> atAhList) {
            this.atAhList = atAhList;
        }

        public static class AtahInfo {
            private String ah;
            private String at;
            /**
             * reportTime is a primitive long here and reads 0 when never set, whereas ChartDetail
             * keeps its reportTime as a String.
             */
            private long reportTime;

            public String getAt() {
                return at;
            }

            public void setAt(String at) {
                this.at = at;
            }

            public String getAh() {
                return ah;
            }

            public void setAh(String ah) {
                this.ah = ah;
            }

            public long getReportTime() {
                return reportTime;
            }

            public void setReportTime(long reportTime) {
                this.reportTime = reportTime;
            }
        }
    }
}
