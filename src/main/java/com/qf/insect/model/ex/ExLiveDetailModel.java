/*
 * Holds one summary detail as plain data. The outer model wraps a Data object that pairs a single
 * PestSummary header with a list of Sample rows. Each getter returns the stored reference and each
 * setter replaces it, so nothing is validated, copied or derived here. Unlike the nested types of
 * the line detail model, none of the nested types here implement Serializable.
 */
package com.qf.insect.model.ex;

import com.qf.insect.model.BaseModel;

import java.util.List;

/**
 * Adds only the data field to BaseModel; getData returns null until setData has been called.
 */
public class ExLiveDetailModel extends BaseModel {


    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested holder, so it can be created without an outer instance. pestSummary and
     * sampleList start as null. The list passed to setSampleList is the same object that
     * getSampleList later returns, so edits through either reference are shared.
     */
    public static class Data {

        private PestSummary pestSummary;

        private List<Sample> sampleList;

        public PestSummary getPestSummary() {
            return pestSummary;
        }

        public void setPestSummary(PestSummary pestSummary) {
            this.pestSummary = pestSummary;
        }

        public List<Sample> getSampleList() {
            return sampleList;
        }

        public void setSampleList(List<Sample> sampleList) {
            this.sampleList = sampleList;
        }

        /**
         * Header of the summary: area names, three long time values and four occurrence counts.
         * Unset primitive fields read 0 and unset String fields read null.
         */
        public static class PestSummary {
            private int id;
            private String district;
            private String town;
            private String village;
            /**
             * beginTime and endTime are stored independently; nothing here keeps beginTime at or
             * below endTime.
             */
            private long beginTime;
            private long endTime;
            private String summaryUnit;
            private String summaryPerson;
            private long summaryTime;
            private int happenMild;
            private int happenModerate;
            private int happenSerious;
            /**
             * Stored as given rather than computed from the three counts above. With mild 2,
             * moderate 1 and serious 1, it reads 4 only if a caller has set 4.
             */
            private int happenSum;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public long getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(long beginTime) {
                this.beginTime = beginTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public String getSummaryUnit() {
                return summaryUnit;
            }

            public void setSummaryUnit(String summaryUnit) {
                this.summaryUnit = summaryUnit;
            }

            public String getSummaryPerson() {
                return summaryPerson;
            }

            public void setSummaryPerson(String summaryPerson) {
                this.summaryPerson = summaryPerson;
            }

            public long getSummaryTime() {
                return summaryTime;
            }

            public void setSummaryTime(long summaryTime) {
                this.summaryTime = summaryTime;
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

            public int getHappenSum() {
                return happenSum;
            }

            public void setHappenSum(int happenSum) {
                this.happenSum = happenSum;
            }
        }

        /**
         * One row of sampleList. hostArea, monitorArea and the four happen counts are int, while
         * the disaster and prevention areas and rates are strings, so a rate such as disasterRate
         * keeps whatever formatting it arrived with.
         */
        public static class Sample {
            private int id;
            private String pestName;
            private int hostArea;
            private int monitorArea;
            /**
             * These four counts repeat the PestSummary counts for each row; neither class adds
             * rows up into the header.
             */
            private int happenSum;
            private int happenMild;
            private int happenModerate;
            private int happenSerious;
            private String predictDisasterArea;
            private String disasterArea;
            private String disasterRate;
            private String pollutionFreePreventionArea;
            private String pollutionFreePreventionRate;
            private String preventionArea;
            private String preventionRate;
            /**
             * Boxed Integer, so unlike the int areas it can be null and be told apart from 0.
             * Unboxing it into an int while it is null throws NullPointerException.
             */
            private Integer shouldMonitorArea;
            /**
             * A plain double that defaults to 0.0. It is stored, not derived from monitorArea and
             * shouldMonitorArea, so keeping it consistent with them is left to the caller.
             */
            private double monitorCoverRatio;

            public Integer getShouldMonitorArea() {
                return shouldMonitorArea;
            }

            public void setShouldMonitorArea(Integer shouldMonitorArea) {
                this.shouldMonitorArea = shouldMonitorArea;
            }

            public double getMonitorCoverRatio() {
                return monitorCoverRatio;
            }

            public void setMonitorCoverRatio(double monitorCoverRatio) {
                this.monitorCoverRatio = monitorCoverRatio;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPestName() {
                return pestName;
            }

            public void setPestName(String pestName) {
                this.pestName = pestName;
            }

            public int getHostArea() {
                return hostArea;
            }

            public void setHostArea(int hostArea) {
                this.hostArea = hostArea;
            }

            public int getMonitorArea() {
                return monitorArea;
            }

            public void setMonitorArea(int monitorArea) {
                this.monitorArea = monitorArea;
            }

            public int getHappenSum() {
                return happenSum;
            }

            public void setHappenSum(int happenSum) {
                this.happenSum = happenSum;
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

            public String getPredictDisasterArea() {
                return predictDisasterArea;
            }

            public void setPredictDisasterArea(String predictDisasterArea) {
                this.predictDisasterArea = predictDisasterArea;
            }

            public String getDisasterArea() {
                return disasterArea;
            }

            public void setDisasterArea(String disasterArea) {
                this.disasterArea = disasterArea;
            }

            /**
             * preventionArea and pollutionFreePreventionArea each have a matching rate field. All
             * four are set separately, and nothing links an area to its rate.
             */
            public String getPreventionArea() {
                return preventionArea;
            }

            public void setPreventionArea(String preventionArea) {
                this.preventionArea = preventionArea;
            }

            public String getPollutionFreePreventionArea() {
                return pollutionFreePreventionArea;
            }

            public void setPollutionFreePreventionArea(String pollutionFreePreventionArea) {
                this.pollutionFreePreventionArea = pollutionFreePreventionArea;
            }

            public String getPollutionFreePreventionRate() {
                return pollutionFreePreventionRate;
            }

            public void setPollutionFreePreventionRate(String pollutionFreePreventionRate) {
                this.pollutionFreePreventionRate = pollutionFreePreventionRate;
            }

            public String getPreventionRate() {
                return preventionRate;
            }

            public void setPreventionRate(String preventionRate) {
                this.preventionRate = preventionRate;
            }

            public String getDisasterRate() {
                return disasterRate;
            }

            public void setDisasterRate(String disasterRate) {
                this.disasterRate = disasterRate;
            }
        }
    }
}
