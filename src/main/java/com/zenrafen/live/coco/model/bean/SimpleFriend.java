package com.zenrafen.live.coco.model.bean;

/**
 * A friend to choose: diamondsSent is what the friend sent; checked is kept by the screen.
 */
public class SimpleFriend {
    private String username;
    private String nickname;
    private String image;
    private int diamondsSent;
    private boolean checked;

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImage() {
        return image;
    }

    public int getDiamondsSent() {
        return diamondsSent;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Flips checked and returns the new value.
     */
    public boolean toggle() {
        checked = !checked;
        return checked;
    }
}
