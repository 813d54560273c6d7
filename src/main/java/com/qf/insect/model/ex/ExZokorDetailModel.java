/*
 * Holds one survey detail as nested plain objects. The outer model carries a single Data, and Data
 * groups one Zokor summary, a list of Sample plot records and two photo lists, each photo being an
 * id plus an image path string. No method computes anything: each getter returns its field as
 * stored and each setter replaces it. Lists are stored and returned by reference, so changes made
 * through a returned list show up in the model. Unset fields keep Java defaults: null for objects,
 * lists and Strings, 0 for numbers.
 */
package com.qf.insect.model.ex;

import com.qf.insect.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data payload to BaseModel; whatever BaseModel carries is inherited without change.
 */
public class ExZokorDetailModel extends BaseModel {
    /**
     * Null until setData is called, so a caller reading getData().getInfo() or any list must check
     * for null first.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Unlike its four nested record classes, Data does not implement Serializable, so Java object
     * serialization can write the nested records but not a whole Data instance.
     */
    public static class Data {
        /**
         * workPhoto and insectPhoto use two separate classes with the same shape (id and imgPath),
         * so an item from one list cannot be added to the other without copying its fields into
         * the other type.
         */
        private List<WorkPhoto> workPhoto;
        private List<InsectPhoto> insectPhoto;
        /**
         * The single summary record for the survey, while recordList holds the plot-level rows.
         */
        private Zokor info;
        /**
         * Each Sample carries its own standardId and areaNo, so rows in one list can belong to
         * different plots; the list keeps whatever order the setter was given, and nothing here
         * sorts or de-duplicates it.
         */
        private List<Sample> recordList;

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

        public Zokor getInfo() {
            return info;
        }

        public void setInfo(Zokor info) {
            this.info = info;
        }

        public List<Sample> getRecordList() {
            return recordList;
        }

        public void setRecordList(List<Sample> recordList) {
            this.recordList = recordList;
        }

        /**
         * One field record for a plot. Counts such as moundNum and caveNum are ints, but
         * coefficient, captureRate, holesNum, holesCoefficient, clipRate and verminNum are
         * Strings, so they hold whatever text was supplied and must be parsed before any
         * arithmetic.
         */
        public static class Sample implements Serializable {
            private int id;
            private int standardId;//标准地id
            private String areaNo;//标准地号
            /**
             * An int that was never set reads as 0, which is outside the listed codes for both
             * damageType (1 to 4) and deathType (1 to 3), so 0 means no level was given rather
             * than any level.
             */
            private int damageType;//危害程度     1 轻度        2 中度       3 重度        4 极重度
            private int deathType;//死亡程序     1 较慢         2 一般        3 较快

            private int moundNum;//堆数
            private int caveNum;//洞道数
            private int arrowNum;//鼠箭数
            private int catchingNum;//捕获数
            private int femaleNum;//雌
            private int maleNum;//雄
            private String coefficient;//系数
            private int nightNum;//过夜数
            private String captureRate;//捕获率
            /**
             * Unlike the other counts in this class, holesNum is a String, so it cannot be added
             * to caveNum or moundNum without parsing.
             */
            private String holesNum;//有效洞口
            private String holesCoefficient;//洞口系数
            private String clipRate;//剪趾率
            private String verminNum;//每A鼠夹夜蚤数
            private String memo;//备注
            /**
             * Kept as a raw long; this class does no formatting or unit conversion on it.
             */
            private long createTime;
            /**
             * ExZokorUpload has id and dataIndex fields with the same names and types, so the two
             * can be copied across directly; nothing here requires either value to be set or
             * unique.
             */
            private int dataIndex;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getStandardId() {
                return standardId;
            }

            public void setStandardId(int standardId) {
                this.standardId = standardId;
            }

            public String getAreaNo() {
                return areaNo;
            }

            public void setAreaNo(String areaNo) {
                this.areaNo = areaNo;
            }

            public int getMoundNum() {
                return moundNum;
            }

            public void setMoundNum(int moundNum) {
                this.moundNum = moundNum;
            }

            public int getCaveNum() {
                return caveNum;
            }

            public void setCaveNum(int caveNum) {
                this.caveNum = caveNum;
            }

            public int getArrowNum() {
                return arrowNum;
            }

            public void setArrowNum(int arrowNum) {
                this.arrowNum = arrowNum;
            }

            public int getCatchingNum() {
                return catchingNum;
            }

            public void setCatchingNum(int catchingNum) {
                this.catchingNum = catchingNum;
            }

            public int getFemaleNum() {
                return femaleNum;
            }

            public void setFemaleNum(int femaleNum) {
                this.femaleNum = femaleNum;
            }

            public int getMaleNum() {
                return maleNum;
            }

            public void setMaleNum(int maleNum) {
                this.maleNum = maleNum;
            }

            public String getCoefficient() {
                return coefficient;
            }

            public void setCoefficient(String coefficient) {
                this.coefficient = coefficient;
            }

            public int getNightNum() {
                return nightNum;
            }

            public void setNightNum(int nightNum) {
                this.nightNum = nightNum;
            }

            public String getCaptureRate() {
                return captureRate;
            }

            public void setCaptureRate(String captureRate) {
                this.captureRate = captureRate;
            }

            public String getHolesNum() {
                return holesNum;
            }

            public void setHolesNum(String holesNum) {
                this.holesNum = holesNum;
            }

            public String getHolesCoefficient() {
                return holesCoefficient;
            }

            public void setHolesCoefficient(String holesCoefficient) {
                this.holesCoefficient = holesCoefficient;
            }

            public String getClipRate() {
                return clipRate;
            }

            public void setClipRate(String clipRate) {
                this.clipRate = clipRate;
            }

            public String getVerminNum() {
                return verminNum;
            }

            public void setVerminNum(String verminNum) {
                this.verminNum = verminNum;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public int getDataIndex() {
                return dataIndex;
            }

            public void setDataIndex(int dataIndex) {
                this.dataIndex = dataIndex;
            }

            /**
             * The damage and death accessors come after the rest but behave the same way: each
             * returns or replaces a single code and does not check its range.
             */
            public int getDamageType() {
                return damageType;
            }

            public void setDamageType(int damageType) {
                this.damageType = damageType;
            }

            public int getDeathType() {
                return deathType;
            }

            public void setDeathType(int deathType) {
                this.deathType = deathType;
            }
        }

        /**
         * imgPath is stored exactly as given; the class neither builds nor checks a path or
         * address from it.
         */
        public static class InsectPhoto  implements Serializable {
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

        /**
         * Same fields as InsectPhoto, but a distinct type, so the two photo lists in Data cannot
         * share items.
         */
        public static class WorkPhoto  implements Serializable {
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

        /**
         * Survey summary. caveNum, catchingNum, femaleNum and maleNum are ints in Sample but
         * Strings here, so copying between the two classes needs conversion in one direction and
         * parsing in the other.
         */
        public static class Zokor   implements Serializable {
            private int id;
            private String area;//地区
            private String town;//乡镇
            private String village;//村
            private String smallMark;//小斑号
            private String treeRace;//树种
            /**
             * landArea and detectionArea are ints, but shouldMonitorArea and monitorCoverRatio are
             * Strings, so area figures in this class come in two forms.
             */
            private int landArea;//土地面积
            private String mouseDensity;//鼠密度
            /**
             * createTime (long) and createTimeStr (String) are independent fields: setting one
             * leaves the other unchanged, so both must be set to keep them in step.
             */
            private long createTime;
            /**
             * Coordinates are kept as text, so any numeric use, such as on a map, needs parsing
             * and must handle null or malformed values.
             */
            private String longitude;
            private String latitude;
            private String investigationName;
            private String damagedRate;//危害率
            /**
             * A single String, unlike the separate int damageType and deathType codes in Sample;
             * the class does not split or check it.
             */
            private String damagedDeath;//死亡程度 危害程度
            private String surveyPersonnel;//调查人员
            private String standardMark;//标准地标记
            private String holesNum;//有效洞口
            private String caveNum;//洞道数
            private String catchingNum;//捕获数
            private String femaleNum;//雌
            private String maleNum;//雄
            private String holesCoefficient;//洞口系数
            private String clipRate;//剪趾率
            private String verminNum;//每A鼠夹夜蚤数

            /**
             * Four separate Strings; nothing here links deathYes to deathNo or damageYes to
             * damageNo, so any relation between each pair must be kept by the code that sets them.
             */
            private String deathYes;//死亡表格 轻
            private String deathNo;//死亡表格 无
            private String damageYes;//危害表格 轻
            private String damageNo;//危害表格 无


            private String createTimeStr;
            /**
             * surveyTime is an int while createTime is a long, so the two fields cannot hold the
             * same range of values and are not converted into each other here.
             */
            private int surveyTime;
            private int detectionArea;//检测面积
            private String monitorCoverRatio;// 应监测面积覆盖率

            /**
             * One String covering what the comment names as three quantities; the class does not
             * split it into parts, so any parsing is left to callers.
             */
            private String shouldMonitorArea;//应监测面积 实际覆盖面积 监测覆盖率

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

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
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

            public String getTreeRace() {
                return treeRace;
            }

            public void setTreeRace(String treeRace) {
                this.treeRace = treeRace;
            }

            public int getLandArea() {
                return landArea;
            }

            public void setLandArea(int landArea) {
                this.landArea = landArea;
            }

            public String getMouseDensity() {
                return mouseDensity;
            }

            public void setMouseDensity(String mouseDensity) {
                this.mouseDensity = mouseDensity;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }

            public String getLongitude() {
                return longitude;
            }

            public void setLongitude(String longitude) {
                this.longitude = longitude;
            }

            public String getLatitude() {
                return latitude;
            }

            public void setLatitude(String latitude) {
                this.latitude = latitude;
            }

            public String getInvestigationName() {
                return investigationName;
            }

            public void setInvestigationName(String investigationName) {
                this.investigationName = investigationName;
            }

            public String getDamagedRate() {
                return damagedRate;
            }

            public void setDamagedRate(String damagedRate) {
                this.damagedRate = damagedRate;
            }

            public String getDamagedDeath() {
                return damagedDeath;
            }

            public void setDamagedDeath(String damagedDeath) {
                this.damagedDeath = damagedDeath;
            }

            public String getSurveyPersonnel() {
                return surveyPersonnel;
            }

            public void setSurveyPersonnel(String surveyPersonnel) {
                this.surveyPersonnel = surveyPersonnel;
            }

            public String getStandardMark() {
                return standardMark;
            }

            public void setStandardMark(String standardMark) {
                this.standardMark = standardMark;
            }

            public String getHolesNum() {
                return holesNum;
            }

            public void setHolesNum(String holesNum) {
                this.holesNum = holesNum;
            }

            public String getCaveNum() {
                return caveNum;
            }

            public void setCaveNum(String caveNum) {
                this.caveNum = caveNum;
            }

            public String getCatchingNum() {
                return catchingNum;
            }

            public void setCatchingNum(String catchingNum) {
                this.catchingNum = catchingNum;
            }

            public String getFemaleNum() {
                return femaleNum;
            }

            public void setFemaleNum(String femaleNum) {
                this.femaleNum = femaleNum;
            }

            public String getMaleNum() {
                return maleNum;
            }

            public void setMaleNum(String maleNum) {
                this.maleNum = maleNum;
            }

            public String getHolesCoefficient() {
                return holesCoefficient;
            }

            public void setHolesCoefficient(String holesCoefficient) {
                this.holesCoefficient = holesCoefficient;
            }

            public String getClipRate() {
                return clipRate;
            }

            public void setClipRate(String clipRate) {
                this.clipRate = clipRate;
            }

            public String getVerminNum() {
                return verminNum;
            }

            public void setVerminNum(String verminNum) {
                this.verminNum = verminNum;
            }

            public String getDamageYes() {
                return damageYes;
            }

            public void setDamageYes(String damageYes) {
                this.damageYes = damageYes;
            }

            public String getDamageNo() {
                return damageNo;
            }

            public void setDamageNo(String damageNo) {
                this.damageNo = damageNo;
            }

            public String getDeathYes() {
                return deathYes;
            }

            public void setDeathYes(String deathYes) {
                this.deathYes = deathYes;
            }

            public String getDeathNo() {
                return deathNo;
            }

            public void setDeathNo(String deathNo) {
                this.deathNo = deathNo;
            }

            public int getSurveyTime() {
                return surveyTime;
            }

            public void setSurveyTime(int surveyTime) {
                this.surveyTime = surveyTime;
            }

            public int getDetectionArea() {
                return detectionArea;
            }

            public void setDetectionArea(int detectionArea) {
                this.detectionArea = detectionArea;
            }

            public String getCreateTimeStr() {
                return createTimeStr;
            }

            /**
             * Does not touch createTime; the two time fields are set independently.
             */
            public void setCreateTimeStr(String createTimeStr) {
                this.createTimeStr = createTimeStr;
            }
        }
    }
}
