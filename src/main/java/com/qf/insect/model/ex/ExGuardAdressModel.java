package com.qf.insect.model.ex;

import com.qf.insect.model.BaseModel;
import java.util.List;

/**
 * Answer of the village list for a guard record: data.list of {village}.
 */
public class ExGuardAdressModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private List<VillageInfo> list;

        public List<VillageInfo> getList() {
            return list;
        }

        public static class VillageInfo {

            private String village;

            public String getVillage() {
                return village;
            }
        }
    }
}
