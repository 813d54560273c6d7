package com.qf.insect.model;

import java.io.Serializable;
import java.util.List;

/**
 * One recognition candidate. It travels in an Intent ("result_recog"), so it and its parts are
 * Serializable. The insect id is text because it is passed on as the "insect_id" string extra.
 */
public class InsectInfo implements Serializable {

    private Insect insect;
    private List<MainImg> mainImgList;
    /**
     * Similarity, shown as it comes.
     */
    private String score;

    public Insect getInsect() {
        return insect;
    }

    public List<MainImg> getMainImgList() {
        return mainImgList;
    }

    public String getScore() {
        return score;
    }

    public static class Insect implements Serializable {
        private String id;
        private String specificName;
        private String alias;
        private String latin;

        public String getId() {
            return id;
        }

        public String getSpecificName() {
            return specificName;
        }

        public String getAlias() {
            return alias;
        }

        public String getLatin() {
            return latin;
        }
    }

    public static class MainImg implements Serializable {
        private String imgPath;

        public String getImgPath() {
            return imgPath;
        }
    }
}
