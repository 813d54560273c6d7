/*
 * Read-only list of identification requests: getData leads to expertIdentifyList. Each entry
 * carries the request text, area source, host, an int status, createTime, a reply text and expert
 * photos. The photos reuse GatherInfoModel's GatherImg type, so both lists share one image entry
 * shape.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * The user's expert identification requests and the replies.
 */
public class ExpertIdentifyModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<ExpertIdentify> expertIdentifyList;

        public List<ExpertIdentify> getExpertIdentifyList() {
            return expertIdentifyList;
        }

        public static class ExpertIdentify {
            private String identifyInfo;
            private String areaSource;
            private String host;
            /**
             * A plain int code, with no named constants in this class.
             */
            private int status;
            /**
             * Milliseconds.
             */
            private long createTime;
            private String replyInfo;
            /**
             * Bound to GatherInfoModel's nested type, so changing GatherImg changes this list as
             * well.
             */
            private List<GatherInfoModel.Data.GatherInfo.GatherImg> expertPhotoList;

            public String getIdentifyInfo() {
                return identifyInfo;
            }

            public String getAreaSource() {
                return areaSource;
            }

            public String getHost() {
                return host;
            }

            public int getStatus() {
                return status;
            }

            public long getCreateTime() {
                return createTime;
            }

            public String getReplyInfo() {
                return replyInfo;
            }

            public List<GatherInfoModel.Data.GatherInfo.GatherImg> getExpertPhotoList() {
                return expertPhotoList;
            }
        }
    }
}
