package com.qf.insect.stub;

/**
 * Part of the stub server (see StubServer): accounts, home and mine: register, third-party login, password, profile, messages.
 */
class ProfileActions {

    static void register(final StubServer s) {
    }
}
