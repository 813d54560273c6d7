/*
 * Holds a disease-survey detail result as plain data, with no logic beyond getters and setters.
 * The outer model carries one Data object, and Data groups a single Disease record, two photo
 * lists and a list of Sample rows. Each getter returns the stored reference itself and each setter
 * stores what it is given, null included. Nothing in these types links one part to another, so the
 * summary counts in Disease and the rows in the sample list stay as independent as the caller
 * leaves them.
 */
package com.qf.insect.model.ex;

import com.qf.insect.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Adds a single member, data, to whatever it inherits from BaseModel.
 */
public class ExDiseDetailModel extends BaseModel {

    /**
     * Stays null until setData is called, so a caller reading nested lists through getData must
     * check for null first.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Stores the given object with no copy, so later changes made through the caller's reference
     * show up here.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Groups one Disease with three lists, and each field starts null until its setter runs. An
     * empty list and a null list are different states here, and no code turns one into the other.
     */
    public static class Data {
        private Disease disease;
        /**
         * Holds elements of the same shape as insectPhoto, but the distinct element types keep the
         * two lists from being swapped at compile time.
         */
        private List<WorkPhoto> workPhoto;
        private List<InsectPhoto> insectPhoto;

        private List<Sample> sampleList;

        /**
         * Returns the stored list itself, so adding to or removing from the result changes the
         * list this Data holds.
         */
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

        public Disease getDisease() {
            return disease;
        }

        public void setDisease(Disease disease) {
            this.disease = disease;
        }

        /**
         * May return null if setSampleList was never called, since no default list is created.
         */
        public List<Sample> getSampleList() {
            return sampleList;
        }

        public void setSampleList(List<Sample> sampleList) {
            this.sampleList = sampleList;
        }

        /**
         * Its four fields are all primitive ints, so an unset field reads as 0 and cannot be told
         * apart from a real zero.
         */
        public static class Sample implements Serializable {
            private int id;
            /**
             * Any int is accepted, with no check against a fixed set of values.
             */
            private int isInfect;
            private int harmDegree;
            /**
             * Stored as given, and no code here checks it against Disease.id or any other record.
             */
            private int surveyId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getIsInfect() {
                return isInfect;
            }

            public void setIsInfect(int isInfect) {
                this.isInfect = isInfect;
            }

            public int getHarmDegree() {
                return harmDegree;
            }

            public void setHarmDegree(int harmDegree) {
                this.harmDegree = harmDegree;
            }

            public int getSurveyId() {
                return surveyId;
            }

            public void setSurveyId(int surveyId) {
                this.surveyId = surveyId;
            }
        }

        /**
         * Mixes text and numeric fields, so some quantities arrive as strings and others as ints.
         * No setter parses, validates or converts its input.
         */
        public static class Disease implements Serializable {
            private int id;
            private String surveyPersonnel;
            private String diseaseCategory; //病虫害种类
            private String district; //区县
            private String town; //乡镇
            private String village; //村
            private String smallMark; //小班标记
            private String standardMark; //标准地标记
            private String standardMarkArea; //标准地面积
            /**
             * Held as an int while the neighbouring area fields standardMarkArea and
             * shouldMonitorArea are Strings, so comparing them takes a parse on the caller's side.
             */
            private int monitorArea; //监测作业调查面积
            private String shouldMonitorArea; //应监测调查面积
            /**
             * Kept as text, and never computed from monitorArea and shouldMonitorArea inside this
             * class.
             */
            private String monitorCoverRatio;
            private String treeRace; //树种
            /**
             * Also stored as a String, so whatever formatting it carries is kept exactly as set.
             */
            private String diseaseRatio;
            /**
             * This and the following sum fields are set one by one. Nothing here recomputes them
             * from sampleList, so changing the samples does not update these counts.
             */
            private int isInfectSum; //感病株数
            private int notInfectSum; //未感病株数
            private int harmDegreeNeglectSum; //忽略不计数
            private int harmDegreeMildSum; //轻度危害数
            private int harmDegreeModerateSum; //中度危害数
            private int harmDegreeSeriousSum; //重度危害数
            /**
             * These three ints take any value, with no range check and no relation enforced to the
             * harm-degree sums above.
             */
            private int happenMild;
            private int happenModerate;
            private int happenSerious;
            private int userId;
            /**
             * Stored as a raw long that nothing here converts. The sheet type later in this
             * package keeps its own surveyTime as a String.
             */
            private long surveyTime;
            /**
             * Both coordinates are Strings, so any text is accepted and callers must parse them
             * before doing arithmetic.
             */
            private String lat; //经纬度
            private String lng;

            public String getShouldMonitorArea() {
                return shouldMonitorArea;
            }

            public void setShouldMonitorArea(String shouldMonitorArea) {
                this.shouldMonitorArea = shouldMonitorArea;
            }

            public String getMonitorCoverRatio() {
                return monitorCoverRatio;
            }

            public void setMonitorCoverRatio(String monitorCoverRatio) {
                this.monitorCoverRatio = monitorCoverRatio;
            }

            public String getSurveyPersonnel() {
                return surveyPersonnel;
            }

            public void setSurveyPersonnel(String surveyPersonnel) {
                this.surveyPersonnel = surveyPersonnel;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getDiseaseCategory() {
                return diseaseCategory;
            }

            public void setDiseaseCategory(String diseaseCategory) {
                this.diseaseCategory = diseaseCategory;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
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

            public String getSmallMark() {
                return smallMark;
            }

            public void setSmallMark(String smallMark) {
                this.smallMark = smallMark;
            }

            public String getStandardMark() {
                return standardMark;
            }

            public void setStandardMark(String standardMark) {
                this.standardMark = standardMark;
            }

            public String getStandardMarkArea() {
                return standardMarkArea;
            }

            public void setStandardMarkArea(String standardMarkArea) {
                this.standardMarkArea = standardMarkArea;
            }

            public int getMonitorArea() {
                return monitorArea;
            }

            public void setMonitorArea(int monitorArea) {
                this.monitorArea = monitorArea;
            }

            public String getTreeRace() {
                return treeRace;
            }

            public void setTreeRace(String treeRace) {
                this.treeRace = treeRace;
            }

            public String getDiseaseRatio() {
                return diseaseRatio;
            }

            public void setDiseaseRatio(String diseaseRatio) {
                this.diseaseRatio = diseaseRatio;
            }

            public int getIsInfectSum() {
                return isInfectSum;
            }

            public void setIsInfectSum(int isInfectSum) {
                this.isInfectSum = isInfectSum;
            }

            public int getNotInfectSum() {
                return notInfectSum;
            }

            public void setNotInfectSum(int notInfectSum) {
                this.notInfectSum = notInfectSum;
            }

            public int getHarmDegreeNeglectSum() {
                return harmDegreeNeglectSum;
            }

            public void setHarmDegreeNeglectSum(int harmDegreeNeglectSum) {
                this.harmDegreeNeglectSum = harmDegreeNeglectSum;
            }

            public int getHarmDegreeMildSum() {
                return harmDegreeMildSum;
            }

            public void setHarmDegreeMildSum(int harmDegreeMildSum) {
                this.harmDegreeMildSum = harmDegreeMildSum;
            }

            public int getHarmDegreeModerateSum() {
                return harmDegreeModerateSum;
            }

            public void setHarmDegreeModerateSum(int harmDegreeModerateSum) {
                this.harmDegreeModerateSum = harmDegreeModerateSum;
            }

            public int getHarmDegreeSeriousSum() {
                return harmDegreeSeriousSum;
            }

            public void setHarmDegreeSeriousSum(int harmDegreeSeriousSum) {
                this.harmDegreeSeriousSum = harmDegreeSeriousSum;
            }

            public int getHappenMild() {
                return happenMild;
            }

            public void setHappenMild(int happenMild) {
                this.happenMild = happenMild;
            }

            public int getHappenModerate() {
                return happenModerate;
            }

            public void setHappenModerate(int happenModerate) {
                this.happenModerate = happenModerate;
            }

            public int getHappenSerious() {
                return happenSerious;
            }

            public void setHappenSerious(int happenSerious) {
                this.happenSerious = happenSerious;
            }

            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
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
         * Has exactly the same two fields as InsectPhoto, and the separate type only serves to
         * keep the two photo lists distinct.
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

            /**
             * Returns the path text as stored, with no check on its form.
             */
            public String getImgPath() {
                return imgPath;
            }

            public void setImgPath(String imgPath) {
                this.imgPath = imgPath;
            }
        }

        /**
         * Mirrors WorkPhoto field for field, and each instance can be serialized on its own
         * through java.io.Serializable.
         */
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
        }

    }
}
