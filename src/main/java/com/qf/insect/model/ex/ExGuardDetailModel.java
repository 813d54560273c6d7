/*
 * Holds a nested, mutable record that compares before and after measurements, with no computation
 * at any level. The outer model carries one Data object. Data carries a GuardInfo summary, its own
 * before/after string pairs and a list of ExamContract rows. Every value moves in and out through
 * plain getters and setters with no checks. Measurements such as densities, ratios and the decline
 * rate are kept as strings, so any arithmetic or formatting falls to callers after parsing.
 * Setters store references as given and getters return them, so callers share the same Data,
 * GuardInfo and list instances.
 */
package com.qf.insect.model.ex;

import com.qf.insect.model.BaseModel;

import java.util.List;

/**
 * Adds only the data payload to BaseModel, and getData returns null until setData has been called.
 */
public class ExGuardDetailModel extends BaseModel {

	/**
	 * Stays null on a fresh instance, so readers must check it before reaching into info or
	 * dataList.
	 */
	private Data data;

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	/**
	 * The payload. Its top-level before/after pairs sit beside the per-row pairs in dataList,
	 * which repeat several of the same names for each ExamContract; nothing here keeps the two
	 * levels consistent.
	 */
	public static class Data {

		private GuardInfo info;
		/**
		 * Each before/after value is stored exactly as set. For example, declineRate is never
		 * derived from beforeDensity and afterDensity here, so a caller that changes one must
		 * update the others itself.
		 */
		private String beforeMouseDensity;
		private String afterMouseDensity;
		private String beforeDensity;
		private String afterDensity;
		private String declineRate;
		private String declineDate;
		private String surveyPersonnel;
		/**
		 * Stored by reference and may be null or empty; later changes to the list passed in are
		 * visible through getDataList.
		 */
		private List<ExamContract> dataList;

		/**
		 * Follows the same before/after text pattern for insect ratio, and ExamContract repeats
		 * the pair for each row.
		 */
		private String beforeInsectRatio;
		private String afterInsectRatio;

		public String getBeforeInsectRatio() {
			return beforeInsectRatio;
		}

		public void setBeforeInsectRatio(String beforeInsectRatio) {
			this.beforeInsectRatio = beforeInsectRatio;
		}

		public String getAfterInsectRatio() {
			return afterInsectRatio;
		}

		public void setAfterInsectRatio(String afterInsectRatio) {
			this.afterInsectRatio = afterInsectRatio;
		}

		/**
		 * Returns the live list, not a copy, so adding or removing items here changes what this
		 * Data holds.
		 */
		public List<ExamContract> getDataList() {
			return dataList;
		}

		public void setDataList(List<ExamContract> dataList) {
			this.dataList = dataList;
		}

		public String getSurveyPersonnel() {
			return surveyPersonnel;
		}

		public void setSurveyPersonnel(String surveyPersonnel) {
			this.surveyPersonnel = surveyPersonnel;
		}

		public String getDeclineDate() {
			return declineDate;
		}

		public void setDeclineDate(String declineDate) {
			this.declineDate = declineDate;
		}

		public String getBeforeDensity() {
			return beforeDensity;
		}

		public void setBeforeDensity(String beforeDensity) {
			this.beforeDensity = beforeDensity;
		}

		public String getAfterDensity() {
			return afterDensity;
		}

		public void setAfterDensity(String afterDensity) {
			this.afterDensity = afterDensity;
		}

		public String getDeclineRate() {
			return declineRate;
		}

		public void setDeclineRate(String declineRate) {
			this.declineRate = declineRate;
		}

		public String getBeforeMouseDensity() {
			return beforeMouseDensity;
		}

		public void setBeforeMouseDensity(String beforeMouseDensity) {
			this.beforeMouseDensity = beforeMouseDensity;
		}

		public GuardInfo getInfo() {
			return info;
		}

		public void setInfo(GuardInfo info) {
			this.info = info;
		}

		public String getAfterMouseDensity() {
			return afterMouseDensity;
		}

		public void setAfterMouseDensity(String afterMouseDensity) {
			this.afterMouseDensity = afterMouseDensity;
		}

		/**
		 * Mixes numeric ids and rates with text fields. The primitive fields cannot be null, so an
		 * unset value reads as 0 or 0.0 and cannot be told apart from a real zero.
		 */
		public static class GuardInfo {

			private int id;
			private int category;
			/**
			 * Plain numbers. This class does not link them to any other object or check that they
			 * differ.
			 */
			private int beforeId;
			private int afterId;
			/**
			 * Held as a bare long; this class applies no unit or time zone to it.
			 */
			private long createTime;
			private String control;
			private String dosage;
			private String biological;
			private String nuisanceless;
			private String chemistry;
			/**
			 * These rates are doubles, unlike the string ratios in Data, and no range is checked,
			 * so both 0.85 and 85 are accepted as given.
			 */
			private double nuisancelessRate;
			private double biologicalRate;
			/**
			 * Text kept beside the numeric category field; setting one does not update the other.
			 */
			private String categoryName;
			private String categoryDate;
			private String pestName;
			private String areaName;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getCategory() {
				return category;
			}

			public void setCategory(int category) {
				this.category = category;
			}

			public int getBeforeId() {
				return beforeId;
			}

			public void setBeforeId(int beforeId) {
				this.beforeId = beforeId;
			}

			public int getAfterId() {
				return afterId;
			}

			public void setAfterId(int afterId) {
				this.afterId = afterId;
			}

			public long getCreateTime() {
				return createTime;
			}

			public void setCreateTime(long createTime) {
				this.createTime = createTime;
			}

			public String getControl() {
				return control;
			}

			public void setControl(String control) {
				this.control = control;
			}

			public String getDosage() {
				return dosage;
			}

			public void setDosage(String dosage) {
				this.dosage = dosage;
			}

			public String getBiological() {
				return biological;
			}

			public void setBiological(String biological) {
				this.biological = biological;
			}

			public String getNuisanceless() {
				return nuisanceless;
			}

			public void setNuisanceless(String nuisanceless) {
				this.nuisanceless = nuisanceless;
			}

			public String getChemistry() {
				return chemistry;
			}

			public void setChemistry(String chemistry) {
				this.chemistry = chemistry;
			}

			public double getNuisancelessRate() {
				return nuisancelessRate;
			}

			public void setNuisancelessRate(double nuisancelessRate) {
				this.nuisancelessRate = nuisancelessRate;
			}

			public double getBiologicalRate() {
				return biologicalRate;
			}

			public void setBiologicalRate(double biologicalRate) {
				this.biologicalRate = biologicalRate;
			}

			public String getCategoryName() {
				return categoryName;
			}

			public void setCategoryName(String categoryName) {
				this.categoryName = categoryName;
			}

			public String getCategoryDate() {
				return categoryDate;
			}

			public void setCategoryDate(String categoryDate) {
				this.categoryDate = categoryDate;
			}

			public String getPestName() {
				return pestName;
			}

			public void setPestName(String pestName) {
				this.pestName = pestName;
			}

			public String getAreaName() {
				return areaName;
			}

			public void setAreaName(String areaName) {
				this.areaName = areaName;
			}
		}

		/**
		 * One row of before/after values. All twelve fields are Strings and stay null until set,
		 * so callers rendering a row should expect nulls.
		 */
		public static class ExamContract {

			private String beforeDensityAverage;
			private String afterDensityAverage;
			private String beforeDensity;
			private String afterDensity;

			private String beforeMouseDensity;
			private String afterMouseDensity;

			/**
			 * Mark and mark-area values for each side; the before and after area fields are
			 * declared apart but pair up by name.
			 */
			private String beforeStandardMark;
			private String afterStandardMark;
			private String afterStandardMarkArea;
			private String afterInsectRatio;
			private String beforeInsectRatio;
			private String beforeStandardMarkArea;

			public String getBeforeStandardMark() {
				return beforeStandardMark;
			}

			public void setBeforeStandardMark(String beforeStandardMark) {
				this.beforeStandardMark = beforeStandardMark;
			}

			public String getAfterStandardMark() {
				return afterStandardMark;
			}

			public void setAfterStandardMark(String afterStandardMark) {
				this.afterStandardMark = afterStandardMark;
			}

			public String getAfterStandardMarkArea() {
				return afterStandardMarkArea;
			}

			public void setAfterStandardMarkArea(String afterStandardMarkArea) {
				this.afterStandardMarkArea = afterStandardMarkArea;
			}

			public String getAfterInsectRatio() {
				return afterInsectRatio;
			}

			public void setAfterInsectRatio(String afterInsectRatio) {
				this.afterInsectRatio = afterInsectRatio;
			}

			public String getBeforeInsectRatio() {
				return beforeInsectRatio;
			}

			public void setBeforeInsectRatio(String beforeInsectRatio) {
				this.beforeInsectRatio = beforeInsectRatio;
			}

			public String getAfterDensityAverage() {
				return afterDensityAverage;
			}

			public void setAfterDensityAverage(String afterDensityAverage) {
				this.afterDensityAverage = afterDensityAverage;
			}

			public String getBeforeStandardMarkArea() {
				return beforeStandardMarkArea;
			}

			public void setBeforeStandardMarkArea(String beforeStandardMarkArea) {
				this.beforeStandardMarkArea = beforeStandardMarkArea;
			}

			public String getBeforeDensityAverage() {
				return beforeDensityAverage;
			}

			public void setBeforeDensityAverage(String beforeDensityAverage) {
				this.beforeDensityAverage = beforeDensityAverage;
			}

			public String getBeforeDensity() {
				return beforeDensity;
			}

			public void setBeforeDensity(String beforeDensity) {
				this.beforeDensity = beforeDensity;
			}

			public String getAfterDensity() {
				return afterDensity;
			}

			public void setAfterDensity(String afterDensity) {
				this.afterDensity = afterDensity;
			}

			public String getBeforeMouseDensity() {
				return beforeMouseDensity;
			}

			public void setBeforeMouseDensity(String beforeMouseDensity) {
				this.beforeMouseDensity = beforeMouseDensity;
			}

			public String getAfterMouseDensity() {
				return afterMouseDensity;
			}

			public void setAfterMouseDensity(String afterMouseDensity) {
				this.afterMouseDensity = afterMouseDensity;
			}
		}
	}
}
