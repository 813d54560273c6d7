package com.qf.insect.model;

import java.util.List;

/**
 * Cities for the city picker. upchar (first letter) and upcharall (full pinyin) are filled on the
 * screen, not by the server.
 */
public class CityInfoModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<CityInfo> areaList;

        public List<CityInfo> getAreaList() {
            return areaList;
        }

        public static class CityInfo {
            private String name;
            private String upchar;
            private String upcharall;

            public String getName() {
                return name;
            }

            public String getUpchar() {
                return upchar;
            }

            public void setUpchar(String upchar) {
                this.upchar = upchar;
            }

            public String getUpcharall() {
                return upcharall;
            }

            public void setUpcharall(String upcharall) {
                this.upcharall = upcharall;
            }
        }
    }
}
