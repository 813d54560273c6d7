/*
 * Carries the clicked marker's device in data.device, using the same DeviceInfo type as the
 * distribution list; both levels are null unless filled in.
 */
package com.qf.insect.model.yf;

import com.qf.insect.model.BaseModel;

/**
 * Answer of a marker click (api/yf/device/click): data.device.
 */
public class DeviceMsgModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private DeviceInfo device;

        public DeviceInfo getDevice() {
            return device;
        }
    }
}
