package com.qf.insect.stub;

/**
 * Part of the stub server (see StubServer): unit accounts, contracts and signing.
 */
class UnitActions {

    static void register(final StubServer s) {
    }
}
