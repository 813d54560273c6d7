/*
 * News category answer: getData leads to categoryList, and each CategoryInfo has an int id and a
 * name. Unlike the sibling models, it has setters for all three fields, so a screen can change
 * entries in place.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * News categories. chos is a screen-side selection flag, not sent by the server.
 */
public class CategoryInfoModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CategoryInfo> categoryList;

        public List<CategoryInfo> getCategoryList() {
            return categoryList;
        }

        public static class CategoryInfo {
            private int id;
            private String categoryName;
            /**
             * Defaults to false, so every category starts unselected until setChos is called.
             */
            private boolean chos;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public boolean isChos() {
                return chos;
            }

            public void setChos(boolean chos) {
                this.chos = chos;
            }
        }
    }
}
