package com.qf.insect.model;

import java.util.List;

/**
 * Insect families of one order, in the same shape as CategoryModel's entries.
 */
public class SectionModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CategoryModel.Data.CategoryInfo> familyNameList;

        public List<CategoryModel.Data.CategoryInfo> getFamilyNameList() {
            return familyNameList;
        }
    }
}
