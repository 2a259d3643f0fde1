package com.zenrafen.live.coco.model.bean;

/**
 * A Facebook friend to invite; checked is kept by the screen.
 */
public class FaceSelectBean {
    private String id;
    private String imageUrl;
    private String name;
    private boolean checked;

    public FaceSelectBean(String id, String imageUrl, String name, boolean checked) {
        this.id = id;
        this.imageUrl = imageUrl;
        this.name = name;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
