package com.qf.insect.stub;

/**
 * Part of the stub server (see StubServer): trap devices (issue 13).
 */
class DeviceActions {

    static void register(final StubServer s) {
    }
}
