/*
 * Serializable contact record with a display name, first and last names derived from it, a list of
 * phone numbers and a checked flag.
 */
package com.zenrafen.live.coco.model.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactBean implements Serializable {
    private String displayName;
    private String firstName;
    private String lastName;
    /**
     * Starts as an empty list, so addPhoneNum works without first calling setPhoneNumList; that
     * setter replaces the list with the caller's own.
     */
    private List<String> phoneNumList = new ArrayList<>();
    private boolean isChecked = false;

    public ContactBean() {
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Splits the trimmed name on spaces: "Ann Marie Lee" gives first "Ann" and last "Lee", and a
     * one-word name puts that word in both. A null displayName throws NullPointerException at
     * trim.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
        String[] names = displayName.trim().split(" ");
        if (names.length > 0) {
            this.firstName = names[0];
            this.lastName = names[names.length - 1];
        }
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public List<String> getPhoneNumList() {
        return phoneNumList;
    }

    public void setPhoneNumList(List<String> phoneNumList) {
        this.phoneNumList = phoneNumList;
    }

    public void addPhoneNum(String num) {
        this.phoneNumList.add(num);
    }

    public int phoneNumSize() {
        return phoneNumList.size();
    }

    /**
     * Returns "" instead of throwing when position is at or past the end, e.g. position 2 on a
     * two-number list.
     */
    public String getPhoneNum(int position) {
        if (position >= phoneNumSize())
            return "";
        return this.phoneNumList.get(position);
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


}
