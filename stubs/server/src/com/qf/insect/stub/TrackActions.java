package com.qf.insect.stub;

/**
 * Part of the stub server (see StubServer): survey tracks.
 */
class TrackActions {

    static void register(final StubServer s) {
    }
}
