/*
 * Holds the mutable detail record for one survey, with no computation. The outer model carries
 * Data, which groups an InsectPest summary with three lists: work photos, insect photos and
 * samples. Sample and InsectPhoto each carry a surveyId number, but nothing here checks it against
 * InsectPest's id, so callers keep them in step. The four nested value types implement
 * Serializable, while the outer model and Data do not declare it. Most counts, averages and ratios
 * are strings; Sample, InsectPest and InsectPhoto override toString to turn their fields into
 * readable text.
 */
package com.qf.insect.model.ex;

import com.qf.insect.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Adds only the data payload to BaseModel; getData returns null until setData has been called.
 */
public class ExInsectDetailModel extends BaseModel {

	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * Only container here; it declares no Serializable itself, only its four nested types do, and
	 * every field is null until set.
	 */
	public static class Data {

		private InsectPest insectPest;
		/**
		 * Each list is stored and returned by reference, so edits made through a getter change
		 * this Data, and any list may be null or empty.
		 */
		private List<WorkPhoto> workPhoto;
		private List<InsectPhoto> insectPhoto;
		private List<Sample> sampleList;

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

		public InsectPest getInsectPest() {
			return insectPest;
		}

		public void setInsectPest(InsectPest insectPest) {
			this.insectPest = insectPest;
		}

		public List<Sample> getSampleList() {
			return sampleList;
		}

		public void setSampleList(List<Sample> sampleList) {
			this.sampleList = sampleList;
		}

		/**
		 * One sample's counts. The stage fields ovum, larva, pupa and adult and the insectNum
		 * total are strings, and no sum across them is checked.
		 */
		public static class Sample implements Serializable {

			private int id;
			private String density;
			private String ovum;
			private String larva;
			private String pupa;
			private String adult;
			private String insectNum;
			/**
			 * Unlike the stage counts this is an int, so it reads 0 when unset rather than null.
			 */
			private int dead;
			private String remark;

			/**
			 * Ties the sample to a survey by number only; the link is not resolved or validated in
			 * this class.
			 */
			private int surveyId;

			public String getInsectNum() {
				return insectNum;
			}

			public void setInsectNum(String insectNum) {
				this.insectNum = insectNum;
			}

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getDensity() {
				return density;
			}

			public void setDensity(String density) {
				this.density = density;
			}

			public String getOvum() {
				return ovum;
			}

			public void setOvum(String ovum) {
				this.ovum = ovum;
			}

			public String getLarva() {
				return larva;
			}

			public void setLarva(String larva) {
				this.larva = larva;
			}

			public String getPupa() {
				return pupa;
			}

			public void setPupa(String pupa) {
				this.pupa = pupa;
			}

			public String getAdult() {
				return adult;
			}

			public void setAdult(String adult) {
				this.adult = adult;
			}

			public int getDead() {
				return dead;
			}

			public void setDead(int dead) {
				this.dead = dead;
			}

			public String getRemark() {
				return remark;
			}

			public void setRemark(String remark) {
				this.remark = remark;
			}

			public int getSurveyId() {
				return surveyId;
			}

			public void setSurveyId(int surveyId) {
				this.surveyId = surveyId;
			}

			/**
			 * Lists every field. String fields are wrapped in single quotes and the two ints are
			 * not, and a null string prints as null. For example, id 3 with density "1.2" and a
			 * null ovum gives Sample{id=3, density='1.2', ovum='null', ...}.
			 */
			@Override
			public String toString() {
				return "Sample{" +
						"id=" + id +
						", density='" + density + '\'' +
						", ovum='" + ovum + '\'' +
						", larva='" + larva + '\'' +
						", pupa='" + pupa + '\'' +
						", adult='" + adult + '\'' +
						", insectNum='" + insectNum + '\'' +
						", dead=" + dead +
						", remark='" + remark + '\'' +
						", surveyId=" + surveyId +
						'}';
			}
		}

		/**
		 * The survey summary. The per-stage averages mirror Sample's fields by name but are stored
		 * values, not computed from sampleList, so they can drift from the samples.
		 */
		public static class InsectPest implements Serializable {

			private int id;
			private String insectPestCategory;
			private String district;
			private String town;
			private String village;
			private String smallMark;
			private String standardMark;
			private String standardMarkArea;
			private String treeRace;
			/**
			 * Ratios held as text; no bounds or number format is enforced.
			 */
			private String insectRatio;
			private String dieRatio;
			private String surveyPersonnel;
			private String densityAverage;
			private String ovumAverage;
			private String larvaAverage;
			private String pupaAverage;
			private String adultAverage;
			private String insectStatus;
			/**
			 * Monitored area, required area and cover ratio are independent strings, so
			 * monitorCoverRatio is not recalculated when either area changes.
			 */
			private String monitorArea;
			private String shouldMonitorArea;
			private String monitorCoverRatio;
			private String harmDegree;
			/**
			 * A bare long whose unit this class does not state; it defaults to 0 when unset.
			 */
			private long surveyTime;
			/**
			 * Coordinates stay as text with no parsing or range check, so an empty or malformed
			 * value is kept as given.
			 */
			private String lng;
			private String lat;
			/**
			 * A stored total, not summed from the samples' insectNum values.
			 */
			private String insectNumSum;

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

			public String getHarmDegree() {
				return harmDegree;
			}

			public void setHarmDegree(String harmDegree) {
				this.harmDegree = harmDegree;
			}

			public String getMonitorArea() {
				return monitorArea;
			}

			public void setMonitorArea(String monitorArea) {
				this.monitorArea = monitorArea;
			}

			public String getInsectStatus() {
				return insectStatus;
			}

			public void setInsectStatus(String insectStatus) {
				this.insectStatus = insectStatus;
			}

			public String getInsectNumSum() {
				return insectNumSum;
			}

			public void setInsectNumSum(String insectNumSum) {
				this.insectNumSum = insectNumSum;
			}

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public String getInsectPestCategory() {
				return insectPestCategory;
			}

			public void setInsectPestCategory(String insectPestCategory) {
				this.insectPestCategory = insectPestCategory;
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

			public String getTreeRace() {
				return treeRace;
			}

			public void setTreeRace(String treeRace) {
				this.treeRace = treeRace;
			}

			public String getInsectRatio() {
				return insectRatio;
			}

			public void setInsectRatio(String insectRatio) {
				this.insectRatio = insectRatio;
			}

			public String getDieRatio() {
				return dieRatio;
			}

			public void setDieRatio(String dieRatio) {
				this.dieRatio = dieRatio;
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

			public String getDensityAverage() {
				return densityAverage;
			}

			public void setDensityAverage(String densityAverage) {
				this.densityAverage = densityAverage;
			}

			public String getOvumAverage() {
				return ovumAverage;
			}

			public void setOvumAverage(String ovumAverage) {
				this.ovumAverage = ovumAverage;
			}

			public String getLarvaAverage() {
				return larvaAverage;
			}

			public void setLarvaAverage(String larvaAverage) {
				this.larvaAverage = larvaAverage;
			}

			public String getPupaAverage() {
				return pupaAverage;
			}

			public void setPupaAverage(String pupaAverage) {
				this.pupaAverage = pupaAverage;
			}

			public String getAdultAverage() {
				return adultAverage;
			}

			public void setAdultAverage(String adultAverage) {
				this.adultAverage = adultAverage;
			}

			/**
			 * Lists identity, location, the ratios and averages, surveyTime and the coordinates.
			 * It leaves out insectStatus, monitorArea, shouldMonitorArea, monitorCoverRatio,
			 * harmDegree and insectNumSum, so a new field shows up here only if it is added to
			 * this method.
			 */
			@Override
			public String toString() {
				return "InsectPest{" +
						"id=" + id +
						", insectPestCategory='" + insectPestCategory + '\'' +
						", district='" + district + '\'' +
						", town='" + town + '\'' +
						", village='" + village + '\'' +
						", smallMark='" + smallMark + '\'' +
						", standardMark='" + standardMark + '\'' +
						", standardMarkArea='" + standardMarkArea + '\'' +
						", treeRace='" + treeRace + '\'' +
						", insectRatio='" + insectRatio + '\'' +
						", dieRatio='" + dieRatio + '\'' +
						", surveyPersonnel='" + surveyPersonnel + '\'' +
						", densityAverage='" + densityAverage + '\'' +
						", ovumAverage='" + ovumAverage + '\'' +
						", larvaAverage='" + larvaAverage + '\'' +
						", pupaAverage='" + pupaAverage + '\'' +
						", adultAverage='" + adultAverage + '\'' +
						", surveyTime=" + surveyTime +
						", lng='" + lng + '\'' +
						", lat='" + lat + '\'' +
						'}';
			}
		}

		/**
		 * Only an id and an image path, with no surveyId, unlike InsectPhoto.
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

		/**
		 * The category and type ints carry no meaning defined in this class, and all three ints
		 * read 0 when unset.
		 */
		public static class InsectPhoto implements Serializable {

			private int id;

			private int category;
			private int type;
			private int surveyId;

			public int getCategory() {
				return category;
			}

			public void setCategory(int category) {
				this.category = category;
			}

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public int getSurveyId() {
				return surveyId;
			}

			public void setSurveyId(int surveyId) {
				this.surveyId = surveyId;
			}

			/**
			 * Declared after the methods that precede it; field order has no effect on behaviour.
			 */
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

			/**
			 * Prints only id and imgPath; category, type and surveyId do not appear in the text.
			 */
			@Override
			public String toString() {
				return "InsectPhoto{" +
						"id=" + id +
						", imgPath='" + imgPath + '\'' +
						'}';
			}
		}
	}
}
