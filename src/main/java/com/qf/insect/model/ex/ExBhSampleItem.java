/*
 * Holds one sample row for display: a title, disease and disease-level codes, a show flag, and an
 * optional id.
 */
package com.qf.insect.model.ex;

public class ExBhSampleItem {

    private Integer id;
    private String title;
    private int isShow;
    private int disease;
    private int diseaseLevel;

    /**
     * Arguments run id, title, disease, diseaseLevel, isShow, with the show flag last, which
     * differs from the field order; swapped int arguments still compile.
     */
    public ExBhSampleItem(int id, String title, int disease, int diseaseLevel, int isShow){
        this.title = title;
        this.disease = disease;
        this.diseaseLevel = diseaseLevel;
        this.isShow = isShow;
        this.id = id;
    }

    /**
     * Leaves id null, so getId returns null rather than 0 until setId is called.
     */
    public ExBhSampleItem(String title, int disease, int diseaseLevel, int isShow){
        this.title = title;
        this.disease = disease;
        this.diseaseLevel = diseaseLevel;
        this.isShow = isShow;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getDisease() {
        return disease;
    }

    public void setDisease(int disease) {
        this.disease = disease;
    }

    public int getDiseaseLevel() {
        return diseaseLevel;
    }

    public void setDiseaseLevel(int diseaseLevel) {
        this.diseaseLevel = diseaseLevel;
    }

    @Override
    public String toString() {
        // id is left out. For example, new ExBhSampleItem("a", 1, 2, 0) prints
        // ExBhSampleItem{title='a', disease=1, diseaseLevel=2, isShow=0}.
        return "ExBhSampleItem{" +
                "title='" + title + '\'' +
                ", disease=" + disease +
                ", diseaseLevel=" + diseaseLevel +
                ", isShow=" + isShow +
                '}';
    }
}
