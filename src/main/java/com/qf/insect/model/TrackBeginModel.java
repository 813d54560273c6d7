package com.qf.insect.model;

/**
 * Answer of starting an online track: the new track's id.
 */
public class TrackBeginModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int trackId;

        public int getTrackId() {
            return trackId;
        }
    }
}
