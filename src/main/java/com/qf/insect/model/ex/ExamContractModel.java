/*
 * Holds a before-and-after comparison result. The outer model wraps one Data, which keeps overall
 * before and after density, mouse density and insect ratio figures plus a list of ExamContract
 * rows that carry the same kinds of figures, along with standard plot marks, areas and density
 * averages for each side. Every value is a String, so numbers and dates arrive as text and callers
 * must parse them. No method calculates anything, and accessors store and return references
 * unchanged.
 */
package com.qf.insect.model.ex;

import com.qf.insect.model.BaseModel;

import java.io.Serializable;
import java.util.List;

public class ExamContractModel extends BaseModel {
    /**
     * Null until setData is called; callers must check it before reading any figure or the row
     * list.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data  implements Serializable{
        private String surveyPersonnel;//投放时间
        /**
         * Held as free text; no date type or format is enforced.
         */
        private String declineDate;//降低至
        private String beforeDensity;//投放前
        private String afterDensity;//投放后
        /**
         * Stored, not computed: changing beforeDensity or afterDensity leaves declineRate as it
         * was, so the three fields must be set together to agree.
         */
        private String declineRate;//下降率
        private String beforeMouseDensity;//投放前鼠密度
        private String afterMouseDensity;//投放后鼠密度
        /**
         * The before and after insect ratios exist both here and on each row; the two levels are
         * separate fields and are not kept in sync.
         */
        private String beforeInsectRatio;//投放前感虫率
        private String afterInsectRatio;//投放后感虫率
        /**
         * Per-plot rows. The totals in Data are separate fields and are not recalculated when this
         * list changes; a null list and an empty list are both possible.
         */
        private List<ExamContract> dataList;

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

        public String getAfterMouseDensity() {
            return afterMouseDensity;
        }

        public void setAfterMouseDensity(String afterMouseDensity) {
            this.afterMouseDensity = afterMouseDensity;
        }

        /**
         * Each row holds a before-side and an after-side value for every quantity. The class does
         * not check that both sides refer to the same plot or that any field is filled.
         */
        public static class ExamContract implements Serializable{
            private String beforeStandardMark;//投放前标准地盾标记
            private String afterStandardMark;//投放后标准地盾标记
            /**
             * Areas are Strings like every other field, so adding up rows for a total means
             * parsing each value and handling null or non-numeric text.
             */
            private String afterStandardMarkArea;//后标准地盾面积
            private String beforeStandardMarkArea;//前标准地盾面积
            /**
             * Averages are stored as given and are not derived from beforeDensity or afterDensity
             * in this class.
             */
            private String afterDensityAverage;//后 密度平均值
            private String beforeDensityAverage;//前密度平均值

            private String beforeDensity;//投放前密度
            private String afterDensity;//投放后密度
            private String beforeMouseDensity;//投放前鼠密度
            private String afterMouseDensity;//投放后鼠密度

            private String beforeInsectRatio;//投放前感虫率
            private String afterInsectRatio;//投放后感虫率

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

            public String getBeforeDensityAverage() {
                return beforeDensityAverage;
            }

            public void setBeforeDensityAverage(String beforeDensityAverage) {
                this.beforeDensityAverage = beforeDensityAverage;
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
