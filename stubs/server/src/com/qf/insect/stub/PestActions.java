package com.qf.insect.stub;

/**
 * Part of the stub server (see StubServer): the survey module, part 2: zokor, ground-mouse and rabbit sheets, pest summary.
 */
class PestActions {

    static void register(final StubServer s) {
    }
}
