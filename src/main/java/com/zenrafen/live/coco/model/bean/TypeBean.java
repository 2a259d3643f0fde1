/*
 * Maps a JSON object keyed by numeric strings onto int fields through Gson's @SerializedName, so
 * key "1" fills type1 and key "110" fills type110. A declared key that is missing from the input
 * leaves its field at 0. Keys that have no field here, such as "10" and "14", are dropped when
 * Gson parses the object. The class has no logic; each field is a plain getter and setter pair.
 */
package com.zenrafen.live.coco.model.bean;

import com.google.gson.annotations.SerializedName;

public class TypeBean {
    /**
     * The annotation string, not the field name, is the JSON key, so renaming a field does not
     * change which key is read, but editing the string does.
     */
    @SerializedName("1")
    private int type1;
    @SerializedName("2")
    private int type2;
    @SerializedName("3")
    private int type3;
    @SerializedName("4")
    private int type4;
    @SerializedName("5")
    private int type5;
    @SerializedName("6")
    private int type6;
    @SerializedName("7")
    private int type7;
    @SerializedName("8")
    private int type8;
    @SerializedName("9")
    private int type9;
    /**
     * No field is declared for key "10", so a value under that key is lost during parsing.
     */
    @SerializedName("11")
    private int type11;
    @SerializedName("12")
    private int type12;
    @SerializedName("13")
    private int type13;

    /**
     * Key "14" has no field either, so its value is lost the same way.
     */
    @SerializedName("15")
    private int type15;
    @SerializedName("16")
    private int type16;
    /**
     * "110" is an exact key of its own and is never confused with "11" or "1".
     */
    @SerializedName("110")
    private int type110;


    public int getType1() {
        return type1;
    }

    public void setType1(int type1) {
        this.type1 = type1;
    }

    public int getType2() {
        return type2;
    }

    public void setType2(int type2) {
        this.type2 = type2;
    }

    public int getType3() {
        return type3;
    }

    public void setType3(int type3) {
        this.type3 = type3;
    }

    public int getType4() {
        return type4;
    }

    public void setType4(int type4) {
        this.type4 = type4;
    }

    public int getType5() {
        return type5;
    }

    public void setType5(int type5) {
        this.type5 = type5;
    }

    public int getType6() {
        return type6;
    }

    public void setType6(int type6) {
        this.type6 = type6;
    }

    public int getType7() {
        return type7;
    }

    public void setType7(int type7) {
        this.type7 = type7;
    }

    public int getType8() {
        return type8;
    }

    public void setType8(int type8) {
        this.type8 = type8;
    }

    public int getType9() {
        return type9;
    }

    public void setType9(int type9) {
        this.type9 = type9;
    }

    public int getType11() {
        return type11;
    }

    public void setType11(int type11) {
        this.type11 = type11;
    }

    public int getType12() {
        return type12;
    }

    public void setType12(int type12) {
        this.type12 = type12;
    }

    public int getType13() {
        return type13;
    }

    public void setType13(int type13) {
        this.type13 = type13;
    }

    public int getType15() {
        return type15;
    }

    public void setType15(int type15) {
        this.type15 = type15;
    }

    public int getType16() {
        return type16;
    }

    public void setType16(int type16) {
        this.type16 = type16;
    }

    public int getType110() {
        return type110;
    }

    public void setType110(int type110) {
        this.type110 = type110;
    }
}
