/*
 * Three-level read-only tree: getData gives AreaAll, whose areaList holds Province entries; each
 * Province lists City entries in children, and each City lists Adress entries in children, so the
 * same field name holds a different type at each level. Only Province carries a shortName.
 */
package com.qf.insect.model;

import java.util.List;

/**
 * The area tree: provinces, their cities and the cities' districts. Ids are long.
 */
public class AreaInfoModel extends BaseModel {

    private AreaAll data;

    public AreaAll getData() {
        return data;
    }

    public static class AreaAll {
        private List<Province> areaList;

        public List<Province> getAreaList() {
            return areaList;
        }

        public static class Province {
            /**
             * Held as long at all three levels, so narrowing an id to int could cut large values.
             */
            private long id;
            private String name;
            private String shortName;
            private List<City> children;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getShortName() {
                return shortName;
            }

            public List<City> getChildren() {
                return children;
            }

            public static class City {
                private long id;
                private String name;
                /**
                 * Adress has no children field, so a walk down the tree stops at this level.
                 */
                private List<Adress> children;

                public long getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<Adress> getChildren() {
                    return children;
                }

                public static class Adress {
                    private long id;
                    private String name;

                    public long getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }
                }
            }
        }
    }
}
