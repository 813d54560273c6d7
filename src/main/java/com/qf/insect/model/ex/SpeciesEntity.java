package com.qf.insect.model.ex;

import java.util.List;

/**
 * Answer of the survey category list (api/survey/property/category): data.list of
 * {id, name, type}. Lists built from the local ExParam table reuse ListBean.
 */
public class SpeciesEntity {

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

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private int id;
            private String name;
            private int type;
            /**
             * UI mark only (1 = chosen in a picker); the server does not send it.
             */
            private int tag;

            public int getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getTag() {
                return tag;
            }

            public void setTag(int tag) {
                this.tag = tag;
            }
        }
    }
}
