package com.qf.insect.model.ex;

/**
 * Answer of a saved record: data.id is the id of the stored record.
 */
public class ExSummaryEntry {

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

        private int id;

        public int getId() {
            return id;
        }
    }
}
