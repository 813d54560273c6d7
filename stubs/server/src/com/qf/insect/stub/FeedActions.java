package com.qf.insect.stub;

/**
 * Part of the stub server (see StubServer): the insect-record feed.
 */
class FeedActions {

    static void register(final StubServer s) {
    }
}
