package com.qf.insect.model;

/**
 * Recording period (seconds) and the track being recorded, or null when none is.
 */
public class TrackStatusModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int period;
        private Track track;

        public int getPeriod() {
            return period;
        }

        public Track getTrack() {
            return track;
        }

        public static class Track {
            private int id;

            public int getId() {
                return id;
            }
        }
    }
}
