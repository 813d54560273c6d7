/*
 * Holds a list of survey entries. The model holds one Data, Data holds a list of ExamInfo, and
 * each entry carries an id, two category names, a survey time, a name and a creation time.
 * Accessors only read or replace fields; nothing sorts, filters or checks the list, and neither
 * Data nor ExamInfo implements Serializable.
 */
package com.qf.insect.model.ex;

import com.qf.insect.model.BaseModel;

import java.util.List;

public class ExamInfoModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Null until setList is called, so a caller must handle both a null and an empty list.
         */
        private List<ExamInfo> list;

        public List<ExamInfo> getList() {
            return list;
        }

        public void setList(List<ExamInfo> list) {
            this.list = list;
        }

        public static class ExamInfo {
            private int id;
            /**
             * Snake-case fields such as disease_category sit beside camelCase ones such as
             * investigationName, so any mapping by field name has to use these exact spellings.
             */
            private String disease_category;//疾病种类
            private String insect_pest_category;//昆虫种类
            /**
             * survey_time is a long while createTime is a String, so the two times come in
             * different forms and neither is converted into the other here.
             */
            private long survey_time;//调查时间
            private String investigationName;//调查名称
            private String createTime;//创建时间

            public String getDisease_category() {
                return disease_category;
            }

            public void setDisease_category(String disease_category) {
                this.disease_category = disease_category;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInsect_pest_category() {
                return insect_pest_category;
            }

            public void setInsect_pest_category(String insect_pest_category) {
                this.insect_pest_category = insect_pest_category;
            }

            public long getSurvey_time() {
                return survey_time;
            }

            public void setSurvey_time(long survey_time) {
                this.survey_time = survey_time;
            }

            public String getInvestigationName() {
                return investigationName;
            }

            public void setInvestigationName(String investigationName) {
                this.investigationName = investigationName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }
    }
}
