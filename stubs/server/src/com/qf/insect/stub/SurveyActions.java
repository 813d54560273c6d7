package com.qf.insect.stub;

/**
 * Part of the stub server (see StubServer): the survey module, part 1: line, insect and disease sheets, records, summaries.
 */
class SurveyActions {

    static void register(final StubServer s) {
    }
}
