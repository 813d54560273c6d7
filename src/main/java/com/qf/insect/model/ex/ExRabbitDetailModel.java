/*
 * Holds the parsed answer for one rabbit damage record: getData gives a Data whose getters return
 * the header, the sample rows and the two photo lists. No class here has setters or logic, so
 * values can arrive only by direct field access and are returned unchanged. A list or header
 * missing from the answer stays null. Data itself is not Serializable, so its parts can be passed
 * on, but the whole cannot.
 */
package com.qf.insect.model.ex;

import com.qf.insect.model.BaseModel;
import java.io.Serializable;
import java.util.List;

/**
 * Answer of a rabbit damage record (api/survey/damage/info): the header in info, the sample
 * rows in recordList and two photo lists. The nested types travel as intent extras.
 */
public class ExRabbitDetailModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        /**
         * These lists may be null or empty, and code that iterates over them has to handle both
         * cases.
         */
        private List<WorkPhoto> workPhoto;
        private List<InsectPhoto> insectPhoto;
        private Rabbit info;
        private List<Sample> recordList;

        public List<WorkPhoto> getWorkPhoto() {
            return workPhoto;
        }

        public List<InsectPhoto> getInsectPhoto() {
            return insectPhoto;
        }

        public Rabbit getInfo() {
            return info;
        }

        public List<Sample> getRecordList() {
            return recordList;
        }

        /**
         * Every field is a String, an int or a long, so serializing a Rabbit needs nothing beyond
         * Serializable itself.
         */
        public static class Rabbit implements Serializable {

            private int id;
            private String longitude;
            private String latitude;
            private String investigationName;
            private String area;
            private String town;
            private String village;
            private String smallMark;
            private String treeRace;
            private String areaNo;
            /**
             * landArea and detectionArea are ints here, while the neighbouring areas and ratios
             * are Strings that need parsing before any arithmetic.
             */
            private int landArea;
            private int detectionArea;
            private String shouldMonitorArea;
            private String monitorCoverRatio;
            private String rabbitNum;
            private String damagedRate;
            private String damagedDeath;
            private String seedlingDeath;
            private String damageYes;
            private String damageNo;
            private String deathYes;
            private String deathNo;
            private String surveyPersonnel;
            /**
             * getCreateTime returns this as the raw long; the class does not convert it to a date.
             */
            private long createTime;

            public int getId() {
                return id;
            }

            public String getLongitude() {
                return longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public String getInvestigationName() {
                return investigationName;
            }

            public String getArea() {
                return area;
            }

            public String getTown() {
                return town;
            }

            public String getVillage() {
                return village;
            }

            public String getSmallMark() {
                return smallMark;
            }

            public String getTreeRace() {
                return treeRace;
            }

            public String getAreaNo() {
                return areaNo;
            }

            public int getLandArea() {
                return landArea;
            }

            public int getDetectionArea() {
                return detectionArea;
            }

            public String getShouldMonitorArea() {
                return shouldMonitorArea;
            }

            public String getMonitorCoverRatio() {
                return monitorCoverRatio;
            }

            public String getRabbitNum() {
                return rabbitNum;
            }

            public String getDamagedRate() {
                return damagedRate;
            }

            public String getDamagedDeath() {
                return damagedDeath;
            }

            public String getSeedlingDeath() {
                return seedlingDeath;
            }

            public String getDamageYes() {
                return damageYes;
            }

            public String getDamageNo() {
                return damageNo;
            }

            public String getDeathYes() {
                return deathYes;
            }

            public String getDeathNo() {
                return deathNo;
            }

            public String getSurveyPersonnel() {
                return surveyPersonnel;
            }

            public long getCreateTime() {
                return createTime;
            }
        }

        /**
         * Holds the server id of each row together with the two types; a type left at its default
         * of 0 reads as no under the 1-for-yes rule.
         */
        public static class Sample implements Serializable {

            private int id;
            /**
             * 1 = 是
             */
            private int damageType;
            /**
             * 1 = 是
             */
            private int deathType;
            /**
             * memo stays null when the answer has no note for the row.
             */
            private String memo;

            public int getId() {
                return id;
            }

            public int getDamageType() {
                return damageType;
            }

            public int getDeathType() {
                return deathType;
            }

            public String getMemo() {
                return memo;
            }
        }

        /**
         * WorkPhoto and InsectPhoto have the same shape but remain separate types, so the compiler
         * keeps the two photo lists from being mixed up.
         */
        public static class WorkPhoto implements Serializable {

            private int id;
            /**
             * imgPath is kept exactly as received; this class neither resolves nor checks it.
             */
            private String imgPath;

            public int getId() {
                return id;
            }

            public String getImgPath() {
                return imgPath;
            }
        }

        public static class InsectPhoto implements Serializable {

            private int id;
            private String imgPath;

            public int getId() {
                return id;
            }

            public String getImgPath() {
                return imgPath;
            }
        }
    }
}
