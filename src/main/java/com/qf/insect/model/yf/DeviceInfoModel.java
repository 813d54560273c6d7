/*
 * Wraps the device list in data; data and deviceList are null unless filled in, so an absent list
 * differs from an empty one.
 */
package com.qf.insect.model.yf;

import com.qf.insect.model.BaseModel;

import java.util.List;

/**
 * Answer of the device list: data.deviceList.
 */
public class DeviceInfoModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<DeviceInfo> deviceList;

        public List<DeviceInfo> getDeviceList() {
            return deviceList;
        }
    }
}
