/*
 * Read-only answer of the classification query: getData leads to Data.list, and each
 * ClassResultInfo pairs an Insect with its MainImg pictures. Insect carries an int id plus
 * species, order and family names and damageParts text, and MainImg holds one image path. The
 * shape matches AreaBroadModel's InsectInfo, but these are separate types that add id and
 * damageParts.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * Insects found by the classification query.
 */
public class ClassResultModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ClassResultInfo> list;

        public List<ClassResultInfo> getList() {
            return list;
        }

        public static class ClassResultInfo {
            private Insect insect;
            private List<MainImg> mainImgList;

            public Insect getInsect() {
                return insect;
            }

            public List<MainImg> getMainImgList() {
                return mainImgList;
            }

            public static class Insect {
                /**
                 * An int here, while the recognition InsectInfo keeps its insect id as text.
                 */
                private int id;
                private String specificName;
                private String orderName;
                private String familyName;
                private String damageParts;

                public int getId() {
                    return id;
                }

                public String getSpecificName() {
                    return specificName;
                }

                public String getOrderName() {
                    return orderName;
                }

                public String getFamilyName() {
                    return familyName;
                }

                public String getDamageParts() {
                    return damageParts;
                }
            }

            public static class MainImg {
                private String imgPath;

                public String getImgPath() {
                    return imgPath;
                }
            }
        }
    }
}
