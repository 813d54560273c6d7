package com.qf.insect.model;

import java.util.List;

/**
 * Answer of the picture recognition: the candidate insects.
 */
public class RecogResultModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<InsectInfo> resultList;

        public List<InsectInfo> getResultList() {
            return resultList;
        }
    }
}
