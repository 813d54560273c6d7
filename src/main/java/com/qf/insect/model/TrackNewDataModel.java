/*
 * Parsed track detail: getData() gives the recorded points and the named marks, each mark with a
 * position and a creation time. Both element types are Serializable but declare no
 * serialVersionUID, so Java derives one from the class shape. Coordinates need Double.parseDouble,
 * which throws on null or malformed text.
 */
package com.qf.insect.model;

import java.io.Serializable;
import java.util.List;

/**
 * The points and marks of one track. Both lists may travel in an Intent, so their elements are
 * Serializable. Coordinates are text; createTime is milliseconds (0 when absent).
 */
public class TrackNewDataModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<TrackData> trackRecordList;
        private List<TrackMarkData> trackMarkList;

        public List<TrackData> getTrackRecordList() {
            return trackRecordList;
        }

        public List<TrackMarkData> getTrackMarkList() {
            return trackMarkList;
        }

        /**
         * Same shape as TrackDataModel.Data.TrackData but a different class, so elements of one
         * list can't be cast to the other.
         */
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

        public static class TrackMarkData implements Serializable {
            private String lat;
            private String lng;
            private String markName;
            private long createTime;

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public String getMarkName() {
                return markName;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
