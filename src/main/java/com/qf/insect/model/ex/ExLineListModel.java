/*
 * Holds one record list taken from a server answer. The fields have no setters and no constructor,
 * so they can only be filled reflectively, and any key missing from the answer leaves its field at
 * the Java default.
 */
package com.qf.insect.model.ex;

import com.qf.insect.model.BaseModel;
import java.util.List;

/**
 * Answer of every record list (line, insect, disease, mouse, rabbit, live, guard): data.list.
 * Each record type fills only the fields it has.
 */
public class ExLineListModel extends BaseModel {

    /**
     * Stays null when the answer carries no data object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * Stays null when the data object has no list key, which is different from an empty list.
         */
        private List<ExLineList> list;

        public List<ExLineList> getList() {
            return list;
        }

        /**
         * One record row. Any field that a record type does not send keeps null for String, or 0
         * for int and long.
         */
        public static class ExLineList {

            private int id;
            private String area;
            private String district;
            private String town;
            private String village;
            /**
             * Millisecond stamp.
             */
            private long survey_time;
            private String insect_pest_category;
            private String disease_category;
            private String investigationName;
            /**
             * Shown as sent.
             */
            private String createTime;
            /**
             * beginTime and endTime also default to 0 when omitted, so callers cannot tell a
             * missing time from the value 0.
             */
            private long beginTime;
            private long endTime;
            private String categoryName;
            private String categoryDate;

            public int getId() {
                return id;
            }

            public String getArea() {
                return area;
            }

            public String getDistrict() {
                return district;
            }

            public String getTown() {
                return town;
            }

            public String getVillage() {
                return village;
            }

            public long getSurvey_time() {
                return survey_time;
            }

            public String getInsect_pest_category() {
                return insect_pest_category;
            }

            public String getDisease_category() {
                return disease_category;
            }

            public String getInvestigationName() {
                return investigationName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public long getBeginTime() {
                return beginTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getCategoryDate() {
                return categoryDate;
            }
        }
    }
}
