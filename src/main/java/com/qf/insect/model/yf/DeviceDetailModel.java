/*
 * Reaches the device status through data.device; either level is null unless filled in, so check
 * getData() before getDevice().
 */
package com.qf.insect.model.yf;

import com.qf.insect.model.BaseModel;

/**
 * Answer of a device status request: data.device.
 */
public class DeviceDetailModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private DeviceDetail device;

        public DeviceDetail getDevice() {
            return device;
        }
    }
}
