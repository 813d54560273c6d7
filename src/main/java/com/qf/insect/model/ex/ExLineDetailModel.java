/*
 * Holds one line-survey detail as plain data. The outer model wraps a single Data object. Data
 * groups one LineRecord with three lists: one of Sample entries and two of photo entries that each
 * carry an id and an image path. Nothing here computes a value: each getter returns the stored
 * reference and each setter replaces it, so callers fill and read the tree by walking from getData
 * down into the nested objects. The four nested record types implement Serializable, while Data
 * itself declares no such interface.
 */
package com.qf.insect.model.ex;

import com.qf.insect.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data field to whatever BaseModel supplies.
 */
public class ExLineDetailModel extends BaseModel {


    /**
     * Null on a new instance until setData is called, so callers must check getData before walking
     * into it.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested type, so it can be created without an outer ExLineDetailModel. Every field
     * starts as null. The getters hand back the same list objects that were given to the setters,
     * so edits made through a returned list show up in this Data.
     */
    public static class Data {

        /**
         * Each Data holds exactly one LineRecord, while samples and photos are lists of any
         * length, and a list may also be empty or null.
         */
        private LineRecord lineRecord;

        /**
         * Entries keep whatever order the caller stored; nothing here sorts them or removes
         * duplicates.
         */
        private List<Sample> sampleList;

        /**
         * The two photo lists use separate types with the same two fields, so putting a WorkPhoto
         * into insectPhoto, or the reverse, is a compile error.
         */
        private List<WorkPhoto> workPhoto;

        private List<InsectPhoto> insectPhoto;

        public List<WorkPhoto> getWorkPhoto() {
            return workPhoto;
        }

        public void setWorkPhoto(List<WorkPhoto> workPhoto) {
            this.workPhoto = workPhoto;
        }

        public List<InsectPhoto> getInsectPhoto() {
            return insectPhoto;
        }

        public void setInsectPhoto(List<InsectPhoto> insectPhoto) {
            this.insectPhoto = insectPhoto;
        }

        public LineRecord getLineRecord() {
            return lineRecord;
        }

        public void setLineRecord(LineRecord lineRecord) {
            this.lineRecord = lineRecord;
        }

        public List<Sample> getSampleList() {
            return sampleList;
        }

        public void setSampleList(List<Sample> sampleList) {
            this.sampleList = sampleList;
        }

        /**
         * Flat record whose fields are all independent. No setter checks or converts its value, so
         * numeric-looking text such as smallMarkArea or victimRatio stays exactly as it was given.
         */
        public static class LineRecord implements Serializable{
            private int id;
            private String town;
            private String village;
            private String forestMark;
            private String smallMark;
            private String smallMarkArea;
            private String treeRace;
            private String treeAge;
            private String treeNature;
            private String damageParts;
            private String pestKind;
            private String victimDesc;
            /**
             * Held as int here, while Sample keeps its victimHostNum as a String, so moving a
             * value between the two needs a parse or a format step.
             */
            private int victimHostNum;
            private String victimArea;
            private String victimRatio;
            private String surveyPersonnel;
            /**
             * A long that reads 0 when never set; this class does not fix its unit.
             */
            private long surveyTime;
            /**
             * Both coordinates are kept as text, so this class does no rounding and no range check
             * on them.
             */
            private String lng;
            private String lat;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTown() {
                return town;
            }

            public void setTown(String town) {
                this.town = town;
            }

            public String getVillage() {
                return village;
            }

            public void setVillage(String village) {
                this.village = village;
            }

            public String getForestMark() {
                return forestMark;
            }

            public void setForestMark(String forestMark) {
                this.forestMark = forestMark;
            }

            public String getSmallMark() {
                return smallMark;
            }

            public void setSmallMark(String smallMark) {
                this.smallMark = smallMark;
            }

            public String getSmallMarkArea() {
                return smallMarkArea;
            }

            public void setSmallMarkArea(String smallMarkArea) {
                this.smallMarkArea = smallMarkArea;
            }

            public String getTreeRace() {
                return treeRace;
            }

            public void setTreeRace(String treeRace) {
                this.treeRace = treeRace;
            }

            public String getTreeAge() {
                return treeAge;
            }

            public void setTreeAge(String treeAge) {
                this.treeAge = treeAge;
            }

            public String getTreeNature() {
                return treeNature;
            }

            public void setTreeNature(String treeNature) {
                this.treeNature = treeNature;
            }

            public String getDamageParts() {
                return damageParts;
            }

            public void setDamageParts(String damageParts) {
                this.damageParts = damageParts;
            }

            public String getPestKind() {
                return pestKind;
            }

            public void setPestKind(String pestKind) {
                this.pestKind = pestKind;
            }

            public String getVictimDesc() {
                return victimDesc;
            }

            public void setVictimDesc(String victimDesc) {
                this.victimDesc = victimDesc;
            }

            public int getVictimHostNum() {
                return victimHostNum;
            }

            public void setVictimHostNum(int victimHostNum) {
                this.victimHostNum = victimHostNum;
            }

            public String getVictimArea() {
                return victimArea;
            }

            public void setVictimArea(String victimArea) {
                this.victimArea = victimArea;
            }

            public String getVictimRatio() {
                return victimRatio;
            }

            public void setVictimRatio(String victimRatio) {
                this.victimRatio = victimRatio;
            }

            public String getSurveyPersonnel() {
                return surveyPersonnel;
            }

            public void setSurveyPersonnel(String surveyPersonnel) {
                this.surveyPersonnel = surveyPersonnel;
            }

            public long getSurveyTime() {
                return surveyTime;
            }

            public void setSurveyTime(long surveyTime) {
                this.surveyTime = surveyTime;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }
        }

        /**
         * One entry of sampleList. Unlike LineRecord, it keeps victimHostNum and hostNum as
         * strings, so an absent count is null rather than 0.
         */
        public static class Sample implements Serializable {
            private int id;
            private String pestKind;
            private String damageParts;
            private String victimHostNum;
            private String victimArea;
            private String victimRatio;
            private String victimDesc;
            private String hostNum;
            /**
             * Starts as an empty string and has only a getter here, so on a new Sample getPestType
             * returns "" rather than null.
             */
            private String pestType = "";

            public String getHostNum() {
                return hostNum;
            }

            public void setHostNum(String hostNum) {
                this.hostNum = hostNum;
            }

            public String getPestType() {
                return pestType;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPestKind() {
                return pestKind;
            }

            public void setPestKind(String pestKind) {
                this.pestKind = pestKind;
            }

            public String getDamageParts() {
                return damageParts;
            }

            public void setDamageParts(String damageParts) {
                this.damageParts = damageParts;
            }

            public String getVictimHostNum() {
                return victimHostNum;
            }

            public void setVictimHostNum(String victimHostNum) {
                this.victimHostNum = victimHostNum;
            }

            public String getVictimArea() {
                return victimArea;
            }

            public void setVictimArea(String victimArea) {
                this.victimArea = victimArea;
            }

            public String getVictimRatio() {
                return victimRatio;
            }

            public void setVictimRatio(String victimRatio) {
                this.victimRatio = victimRatio;
            }

            public String getVictimDesc() {
                return victimDesc;
            }

            public void setVictimDesc(String victimDesc) {
                this.victimDesc = victimDesc;
            }

            @Override
            public String toString() {
                // Builds text from id and the six pest and victim fields, wrapping each string in
                // single quotes. hostNum and pestType are not included. A null field prints inside
                // the quotes, for example pestKind='null'.
                return "Sample{" +
                        "id=" + id +
                        ", pestKind='" + pestKind + '\'' +
                        ", damageParts='" + damageParts + '\'' +
                        ", victimHostNum='" + victimHostNum + '\'' +
                        ", victimArea='" + victimArea + '\'' +
                        ", victimRatio='" + victimRatio + '\'' +
                        ", victimDesc='" + victimDesc + '\'' +
                        '}';
            }
        }

        /**
         * Image entry for the workPhoto list; id defaults to 0 and imgPath to null until set.
         * Unlike InsectPhoto, it declares no toString of its own.
         */
        public static class WorkPhoto implements Serializable {
            private int id;
            private String imgPath;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }
        }

        public static class InsectPhoto implements Serializable {
            private int id;
            private String imgPath;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }

            @Override
            public String toString() {
                // Concatenates the pieces in order: for id 3 and imgPath a.jpg the result is
                // InsectPhoto{id=3, imgPath='a.jpg'}.
                return "InsectPhoto{" +
                        "id=" + id +
                        ", imgPath='" + imgPath + '\'' +
                        '}';
            }
        }
    }
}
