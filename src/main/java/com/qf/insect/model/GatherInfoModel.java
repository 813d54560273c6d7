/*
 * Read-only list of acquisition records: getData leads to gatherList. Each GatherInfo has its
 * description, an int status, a review note with its time, a creation time and its photos.
 * GatherImg is also used by ExpertIdentifyModel for expert photos, so it serves both lists.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * The user's data acquisition records and their review state. Times are milliseconds.
 */
public class GatherInfoModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<GatherInfo> gatherList;

        public List<GatherInfo> getGatherList() {
            return gatherList;
        }

        public static class GatherInfo {
            private String gatherInfo;
            /**
             * A plain int code, with no named constants in this class.
             */
            private int status;
            private String checkInfo;
            /**
             * Stays 0 when the field is absent; formatted as milliseconds, 0 gives the epoch
             * rather than an empty value.
             */
            private long checkTime;
            private long createTime;
            private List<GatherImg> gatherPhotoList;

            public String getGatherInfo() {
                return gatherInfo;
            }

            public int getStatus() {
                return status;
            }

            public String getCheckInfo() {
                return checkInfo;
            }

            public long getCheckTime() {
                return checkTime;
            }

            public long getCreateTime() {
                return createTime;
            }

            public List<GatherImg> getGatherPhotoList() {
                return gatherPhotoList;
            }

            /**
             * A photo; imgPath is relative to Config.URL_SERVER.
             */
            public static class GatherImg {
                private String imgPath;

                public String getImgPath() {
                    return imgPath;
                }
            }
        }
    }
}
