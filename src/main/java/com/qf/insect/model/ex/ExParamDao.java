package com.qf.insect.model.ex;

/**
 * A survey parameter downloaded from the server (tree species, stand nature, injured part,
 * disease, pest categories, insect stage), told apart by type.
 */
public class ExParamDao {
    private Long id;
    private String name;
    private int type;    //1 树种 2 林分性质 3 受害部位 4 病害 5-8 类别 9 虫态
    private int paramId;    //服务器端id

    public ExParamDao(Long id, String name, int type, int paramId) {
        this.id = id;
        this.name = name;
        this.type = type;
        this.paramId = paramId;
    }

    public ExParamDao() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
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

    public int getParamId() {
        return paramId;
    }

    public void setParamId(int paramId) {
        this.paramId = paramId;
    }
}
