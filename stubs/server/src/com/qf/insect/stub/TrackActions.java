package com.qf.insect.stub;

/**
 * Part of the stub server (see StubServer): survey tracks (issue 10).
 */
class TrackActions {

    static void register(final StubServer s) {
    }
}
