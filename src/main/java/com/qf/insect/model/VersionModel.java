/*
 * Parsed answer naming the newest published version: data.version holds its integer code, name,
 * description and download url.
 */
package com.qf.insect.model;

/**
 * Latest app version published on the server.
 */
public class VersionModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Version version;

        public Version getVersion() {
            return version;
        }

        public static class Version {
            /**
             * An int, so ordering is numeric, e.g. 10 > 9, whereas versionName compared as text
             * would sort "1.10" before "1.9".
             */
            private int versionCode;
            private String versionName;
            private String versionDesc;
            private String versionUrl;

            public int getVersionCode() {
                return versionCode;
            }

            public String getVersionName() {
                return versionName;
            }

            public String getVersionDesc() {
                return versionDesc;
            }

            public String getVersionUrl() {
                return versionUrl;
            }
        }
    }
}
