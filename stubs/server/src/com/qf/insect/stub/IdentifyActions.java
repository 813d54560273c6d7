package com.qf.insect.stub;

/**
 * Part of the stub server (see StubServer): identification, classified query, expert appraisal, literature, field data, news and regional broadcast.
 */
class IdentifyActions {

    static void register(final StubServer s) {
    }
}
