/*
 * Nests the settings in data.deviceSet; data and deviceSet are null unless filled in, so check
 * each level before reading the settings.
 */
package com.qf.insect.model.yf;

import com.qf.insect.model.BaseModel;

/**
 * Answer of the device settings request: data.deviceSet.
 */
public class DeviceSetInfoModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private DeviceSetInfo deviceSet;

        public DeviceSetInfo getDeviceSet() {
            return deviceSet;
        }
    }
}
