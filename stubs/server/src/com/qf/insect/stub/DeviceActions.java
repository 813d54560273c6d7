package com.qf.insect.stub;

/**
 * Part of the stub server (see StubServer): trap devices.
 */
class DeviceActions {

    static void register(final StubServer s) {
    }
}
