/*
 * Parsed answer listing the user's literature inquiries: getData().getLiteratureInquireList()
 * gives each inquiry's text, status, reply, creation time and attached photos. The class writes no
 * field itself, so absent keys leave null lists and strings and a status of 0.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * The user's literature inquiries and the replies.
 */
public class LiteratureRecordModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<LiteratureRecord> literatureInquireList;

        public List<LiteratureRecord> getLiteratureInquireList() {
            return literatureInquireList;
        }

        public static class LiteratureRecord {
            private String literatureInfo;
            private int status;
            private String replyInfo;
            /**
             * Milliseconds as text; may be null.
             */
            private String createTime;
            /**
             * Reuses GatherInfoModel's photo type, so changing that nested class also changes how
             * these photos are read.
             */
            private List<GatherInfoModel.Data.GatherInfo.GatherImg> literaturePhotoList;

            public String getLiteratureInfo() {
                return literatureInfo;
            }

            public int getStatus() {
                return status;
            }

            public String getReplyInfo() {
                return replyInfo;
            }

            public String getCreateTime() {
                return createTime;
            }

            public List<GatherInfoModel.Data.GatherInfo.GatherImg> getLiteraturePhotoList() {
                return literaturePhotoList;
            }
        }
    }
}
