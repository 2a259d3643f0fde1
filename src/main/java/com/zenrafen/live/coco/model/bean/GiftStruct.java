/*
 * Describes one selectable gift: an amount, an icon resource, a type code, a name and a checked
 * flag. Instances come only from static factories that pair each type code with its name and icon.
 * getStayTime maps an amount to a display duration. The two group-list methods build fixed lists
 * of diamond-type entries. toString returns JSON from GsonUtil.
 */
package com.zenrafen.live.coco.model.bean;

import com.zenrafen.live.coco.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftStruct {

    /**
     * The type codes are strings that getType() returns. Each one pairs with a name constant
     * below, and the matching factory uses both.
     */
    public static final String Diamond = "1";
    public static final String Coconut = "2";
    public static final String Ball = "3";
    public static final String Bear = "4";
    public static final String Car = "5";
    public static final String Plane = "6";

    public static final String DiamondName = "diamond";
    public static final String CoconutName = "coconut";
    public static final String BallName = "ball";
    public static final String BearName = "bear";
    public static final String CarName = "car";
    public static final String PlaneName = "plane";

    /**
     * These are display durations in milliseconds, returned by getStayTime.
     */
    public static final long ThreeSeconds = 3000;
    public static final long SixSeconds = 6000;

    /**
     * These prices equal the amounts hard-coded in the no-argument factories, e.g. BuildBear uses
     * 50, which is BearPrice. The factories do not read these constants, so a price change must be
     * made in both places.
     */
    public static final int CoconutPrice = 5;
    public static final int BallPrice = 10;
    public static final int BearPrice = 50;
    public static final int CarPrice = 100;
    public static final int PlanePrice = 500;
    public static final int DiamondPrice = 1;

    private int amount;

    // drawable resource id of the gift icon
    private int drawable;

    private String type;

    /**
     * Every new instance starts unchecked. Each factory call builds a fresh object, so toggling
     * one instance does not affect another.
     */
    private boolean isChecked = false;

    private String giftName;

    /**
     * The constructor is private, so instances come only from the Build factories, which always
     * set type and giftName together.
     */
    private GiftStruct(int amount, int drawable, String type, String giftName) {
        this.amount = amount;
        this.drawable = drawable;
        this.type = type;
        this.giftName = giftName;
    }

    public static GiftStruct BuildDiamond() {
        return new GiftStruct(1, 2131492980, Diamond, DiamondName);
    }

    /**
     * This overload lets the caller choose both the amount and the icon while keeping the diamond
     * type and name; the group lists below use it to give diamond entries the icons of other
     * gifts.
     */
    public static GiftStruct BuildDiamond(int num, int res) {
        return new GiftStruct(num, res, Diamond, DiamondName);
    }


    public static GiftStruct BuildCoconut() {
        return new GiftStruct(5, 2131492981, Coconut, CoconutName);
    }

    public static GiftStruct BuildBall() {
        return new GiftStruct(10, 2131492982, Ball, BallName);
    }

    public static GiftStruct BuildBear() {
        return new GiftStruct(50, 2131492983, Bear, BearName);
    }

    public static GiftStruct BuildCar() {
        return new GiftStruct(100, 2131492984, Car, CarName);
    }

    public static GiftStruct BuildPlane() {
        return new GiftStruct(500, 2131492985, Plane, PlaneName);
    }

    /**
     * The amount overloads keep each gift's fixed icon, type and name and replace only the count.
     * For example, BuildBear(3) gives amount 3, type "4" and name "bear".
     */
    public static GiftStruct BuildDiamond(int amount){
        return new GiftStruct(amount, 2131492980, Diamond, DiamondName);
    }

    public static GiftStruct BuildCoconut(int amount){
        return new GiftStruct(amount, 2131492981, Coconut, CoconutName);
    }

    public static GiftStruct BuildBall(int amount){
        return new GiftStruct(amount, 2131492982, Ball, BallName);
    }

    public static GiftStruct BuildBear(int amount){
        return new GiftStruct(amount, 2131492983, Bear, BearName);
    }

    public static GiftStruct BuildCar(int amount){
        return new GiftStruct(amount, 2131492984, Car, CarName);
    }

    public static GiftStruct BuildPlane(int amount){
        return new GiftStruct(amount, 2131492985, Plane, PlaneName);
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public static long getStayTime(int amount){

        // The threshold is exclusive: amount 49 gives 3000 ms and 50 gives 6000 ms. Zero and
        // negative amounts fall in the short case.
        if(amount < 50){
            return ThreeSeconds;
        }else{
            return SixSeconds;
        }
    }


    /**
     * Each call returns a new list of three diamond-type entries with amounts 50, 100 and 500.
     * Their icons match BuildBear, BuildCar and BuildPlane.
     */
    public static List<GiftStruct> getGroupGiftBoxList(){

        List<GiftStruct> groupGiftBoxList = new ArrayList<>();
        groupGiftBoxList.add(BuildDiamond(50, 2131492983));
        groupGiftBoxList.add(BuildDiamond(100, 2131492984));
        groupGiftBoxList.add(BuildDiamond(500, 2131492985));

        return groupGiftBoxList;
    }

    /**
     * Six diamond-type entries with amounts from 1 to 500, each paired with the icon of the gift
     * at the same price; e.g. amount 5 uses BuildCoconut's icon.
     */
    public static List<GiftStruct> getGroupBroadcastList(){

        List<GiftStruct> groupBroadcastGiftList = new ArrayList<>();
        groupBroadcastGiftList.add(BuildDiamond(1, 2131492980));
        groupBroadcastGiftList.add(BuildDiamond(5, 2131492981));
        groupBroadcastGiftList.add(BuildDiamond(10, 2131492982));
        groupBroadcastGiftList.add(BuildDiamond(50, 2131492983));
        groupBroadcastGiftList.add(BuildDiamond(100, 2131492984));
        groupBroadcastGiftList.add(BuildDiamond(500, 2131492985));

        return groupBroadcastGiftList;
    }

    @Override
    public String toString() {
        return GsonUtil.toJson(this);
    }
}
