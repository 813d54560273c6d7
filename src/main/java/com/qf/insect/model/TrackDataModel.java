package com.qf.insect.model;

import java.io.Serializable;
import java.util.List;

/**
 * The points of one track. The list travels in an Intent ("trackList"), so TrackData is
 * Serializable. Coordinates are text.
 */
public class TrackDataModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TrackData> trackRecordList;

        public List<TrackData> getTrackRecordList() {
            return trackRecordList;
        }

        public static class TrackData implements Serializable {
            private String lat;
            private String lng;

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }
        }
    }
}
