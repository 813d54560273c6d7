/*
 * Read-only banner answer: getData leads to bannerList, with one entry per banner image holding
 * just its imgPath. Nothing here sets the fields, so data or bannerList stays null when absent.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * Banner images of the home page; imgPath is relative to Config.URL_SERVER.
 */
public class BannerInfoModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<BannerInfo> bannerList;

        public List<BannerInfo> getBannerList() {
            return bannerList;
        }

        public static class BannerInfo {
            private String imgPath;

            public String getImgPath() {
                return imgPath;
            }
        }
    }
}
