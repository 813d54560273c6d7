/*
 * Read-only order list: getData leads to Data.list, whose CategoryInfo entries hold an int id and
 * a name. The inner class shares its name with the one in CategoryInfoModel, but it has no
 * selection flag.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * Insect orders for the classification query (id and name).
 */
public class CategoryModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CategoryInfo> list;

        public List<CategoryInfo> getList() {
            return list;
        }

        public static class CategoryInfo {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
