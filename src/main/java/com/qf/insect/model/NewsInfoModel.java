/*
 * Parsed page of news: getData().getNewsList() yields entries with id, title, author, category,
 * synopsis, creation time and head images. imgHeadType says how many images a row shows while
 * imgHeadList holds their paths; the two are separate fields, so code that trusts the type should
 * still check the list's size. Unset keys leave 0 or null.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * A page of news. imgHeadType is 0, 1 or 2 (how many head images the list row shows).
 */
public class NewsInfoModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<NewsInfo> newsList;

        public List<NewsInfo> getNewsList() {
            return newsList;
        }

        public static class NewsInfo {
            private int id;
            private String title;
            private String author;
            private String categoryName;
            private String synopsis;
            /**
             * Milliseconds.
             */
            private long createTime;
            /**
             * An absent key leaves 0, so such an entry counts as having no head images.
             */
            private int imgHeadType;
            private List<ImgHead> imgHeadList;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getAuthor() {
                return author;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public String getSynopsis() {
                return synopsis;
            }

            public long getCreateTime() {
                return createTime;
            }

            public int getImgHeadType() {
                return imgHeadType;
            }

            public List<ImgHead> getImgHeadList() {
                return imgHeadList;
            }

            /**
             * Each image is a wrapper around one path, so a path is read as
             * getImgHeadList().get(i).getImgPath().
             */
            public static class ImgHead {
                private String imgPath;

                public String getImgPath() {
                    return imgPath;
                }
            }
        }
    }
}
