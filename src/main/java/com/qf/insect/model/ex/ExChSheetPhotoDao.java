package com.qf.insect.model.ex;

/**
 * A photo of a survey sheet: fromId is the sheet's id, fromType its kind (0 insect, 1 disease,
 * 2 zokor, 3 ground mouse, 4 rabbit, 5 route record), type 0 a pest photo and 1 a site photo.
 */
public class ExChSheetPhotoDao {
    private Long id;
    private Long fromId;
    private int fromType;
    private int type;
    private String image;    //图片路径

    public ExChSheetPhotoDao(Long id, Long fromId, int fromType, int type, String image) {
        this.id = id;
        this.fromId = fromId;
        this.fromType = fromType;
        this.type = type;
        this.image = image;
    }

    public ExChSheetPhotoDao() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getFromId() {
        return fromId;
    }

    public void setFromId(Long fromId) {
        this.fromId = fromId;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
