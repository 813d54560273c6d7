/*
 * Read-only answer for a region page: getData leads to Data, which splits into a pest list and a
 * news list. Each InsectInfo pairs an Insect's naming and distribution text with a list of MainImg
 * picture paths, and each NewsInfo carries an int id with category, title and synopsis text. None
 * of the classes set or check their fields, so any value, lists included, stays null when absent.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * Pests and news of one region.
 */
public class AreaBroadModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<InsectInfo> insectList;
        private List<NewsInfo> newsList;

        public List<InsectInfo> getInsectList() {
            return insectList;
        }

        public List<NewsInfo> getNewsList() {
            return newsList;
        }

        public static class InsectInfo {
            private Insect insect;
            /**
             * An insect may have several pictures, so a caller that shows one must pick an entry
             * and cope with an empty or null list.
             */
            private List<MainImg> mainImgList;

            public Insect getInsect() {
                return insect;
            }

            public List<MainImg> getMainImgList() {
                return mainImgList;
            }

            public static class Insect {
                private String specificName;
                private String orderName;
                private String familyName;
                private String latin;
                private String distributionArea;

                public String getSpecificName() {
                    return specificName;
                }

                public String getOrderName() {
                    return orderName;
                }

                public String getFamilyName() {
                    return familyName;
                }

                public String getLatin() {
                    return latin;
                }

                public String getDistributionArea() {
                    return distributionArea;
                }
            }

            public static class MainImg {
                private String imgPath;

                public String getImgPath() {
                    return imgPath;
                }
            }
        }

        public static class NewsInfo {
            /**
             * An int here, unlike the long ids of AreaInfoModel.
             */
            private int id;
            private String categoryName;
            private String title;
            private String synopsis;

            public int getId() {
                return id;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getTitle() {
                return title;
            }

            public String getSynopsis() {
                return synopsis;
            }
        }
    }
}
