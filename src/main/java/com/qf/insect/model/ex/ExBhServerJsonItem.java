/*
 * Carries an infection flag and a harm degree, with an id that is null unless one is supplied.
 */
package com.qf.insect.model.ex;

public class ExBhServerJsonItem {

    private Integer id;
    private int isInfect;
    private int harmDegree;

    /**
     * Leaves id null, so getId returns null until setId is called.
     */
    public ExBhServerJsonItem(int isInfect, int harmDegree){
        this.isInfect = isInfect;
        this.harmDegree = harmDegree;
    }

    /**
     * id comes first here; it is null for a row that is not on the server yet.
     */
    public ExBhServerJsonItem(Integer id, int isInfect, int harmDegree){
        this.isInfect = isInfect;
        this.harmDegree = harmDegree;
        this.id = id;
    }

    /**
     * Returns an Integer, so a caller unboxing it to int gets a NullPointerException while id is
     * unset.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getIsInfect() {
        return isInfect;
    }

    public void setIsInfect(int isInfect) {
        this.isInfect = isInfect;
    }

    public int getHarmDegree() {
        return harmDegree;
    }

    public void setHarmDegree(int harmDegree) {
        this.harmDegree = harmDegree;
    }
}
