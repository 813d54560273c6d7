package com.qf.insect.model.ex;

/**
 * Answer of the harm degree calculation: data.harmDegree (未成灾, 轻, 中 or 重) and data.commit.
 */
public class HarmEntity {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String harmDegree;
        private int commit;

        public String getHarmDegree() {
            return harmDegree;
        }

        public int getCommit() {
            return commit;
        }
    }
}
