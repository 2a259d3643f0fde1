package com.zenrafen.live.coco.model.bean;

/**
 * Follow state between two users: message 0 none, 1 or 2 following; ifblock, the user's country
 * and the chat interaction flag; message2 is the text to show.
 */
public class CheckFollowBean {
    private int message;
    private String message2;
    private int ifblock;
    private String country;
    private String countrycode;
    private int interaction;

    public int getMessage() {
        return message;
    }

    public String getMessage2() {
        return message2;
    }

    public int getIfblock() {
        return ifblock;
    }

    public String getCountry() {
        return country;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public int getInteraction() {
        return interaction;
    }
}
