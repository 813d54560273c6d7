/*
 * Wraps the report two levels deep; data and device stay null unless filled in, so check both
 * getters before use.
 */
package com.qf.insect.model.yf;

import com.qf.insect.model.BaseModel;

/**
 * Answer of the insect-killing lamp report: data.device.
 */
public class ChartDetailModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private ChartDetail device;

        public ChartDetail getDevice() {
            return device;
        }
    }
}
