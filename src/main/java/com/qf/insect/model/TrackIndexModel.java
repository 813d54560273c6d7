/*
 * Parsed list of the user's uploaded tracks: getData().getTrackList() yields the id, uploader
 * nickname, length, and begin and end times. Duration is endTime minus beginTime, e.g. 5,400,000 −
 * 1,800,000 = 3,600,000 ms, one hour.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * The user's uploaded tracks. Times are milliseconds, kilometre is in metres.
 */
public class TrackIndexModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TrackIndex> trackList;

        public List<TrackIndex> getTrackList() {
            return trackList;
        }

        public static class TrackIndex {
            private int id;
            private String nickName;
            /**
             * Holds metres, so 2500.0 shows as 2.5 km after dividing by 1000.
             */
            private double kilometre;
            private long beginTime;
            private long endTime;

            public int getId() {
                return id;
            }

            public String getNickName() {
                return nickName;
            }

            public double getKilometre() {
                return kilometre;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public long getEndTime() {
                return endTime;
            }
        }
    }
}
