/*
 * Plain record for one purchase belonging to the user named in selfname. It holds the order and
 * product fields, the raw JSON and signature strings, and a verification flag. It only stores
 * values and does no validation or parsing. The capitalised field names are mirrored exactly by
 * their getters and setters, so renaming one means renaming its accessor pair too.
 */
package com.zenrafen.live.coco.model.greendaobean;

public class PurchaseGreen {

    private Long id;
    private String selfname;
    private String ItemType;
    private String OrderId;
    private String PackageName;
    private String Sku;
    /**
     * Stored as a Long exactly as given; no unit conversion happens here.
     */
    private Long PurchaseTime;
    private Integer PurchaseState;
    private String DeveloperPayload;
    private String Token;
    private String OriginalJson;
    private String Signature;
    /**
     * A primitive boolean, so it is false, never null, on an instance made with the no-arg
     * constructor.
     */
    private boolean IsAutoRenewing;
    /**
     * Meant to hold notChecked or hasChecked, but as an Integer it is null until set, which
     * matches neither constant.
     */
    private Integer hasCheckedSuccess;

    /**
     * 没有校验或校验异常
     */
    public static final int notChecked = 0;
    /**
     * 已经校验成功
     */
    public static final int hasChecked = 1;


    /**
     * Parameter order differs from field order: hasCheckedSuccess comes third, right after
     * selfname, so positional callers must follow this signature rather than the field list.
     */
    public PurchaseGreen(Long id, String selfname, Integer hasCheckedSuccess, String ItemType, String OrderId, String PackageName,
                         String Sku, Long PurchaseTime, Integer PurchaseState, String DeveloperPayload, String Token, String OriginalJson
            ,String Signature,boolean IsAutoRenewing) {
        this.id = id;
        this.selfname=selfname;
        this.hasCheckedSuccess = hasCheckedSuccess;
        this.ItemType = ItemType;
        this.OrderId = OrderId;
        this.PackageName = PackageName;
        this.Sku = Sku;
        this.PurchaseTime = PurchaseTime;
        this.PurchaseState = PurchaseState;
        this.DeveloperPayload = DeveloperPayload;
        this.Token = Token;
        this.OriginalJson = OriginalJson;
        this.Signature=Signature;
        this.IsAutoRenewing=IsAutoRenewing;

    }

    public PurchaseGreen() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSelfname() {
        return this.selfname;
    }

    public void setSelfname(String selfname) {
        this.selfname = selfname;
    }


    public Integer getHasCheckedSuccess() {
        return this.hasCheckedSuccess;
    }

    public void setHasCheckedSuccess(Integer hasCheckedSuccess) {
        this.hasCheckedSuccess = hasCheckedSuccess;
    }

    public String getItemType() {
        return this.ItemType;
    }

    public void setItemType(String ItemType) {
        this.ItemType = ItemType;
    }

    public String getOrderId() {
        return this.OrderId;
    }

    public void setOrderId(String OrderId) {
        this.OrderId = OrderId;
    }

    public String getPackageName() {
        return this.PackageName;
    }

    public void setPackageName(String PackageName) {
        this.PackageName = PackageName;
    }

    public String getSku() {
        return this.Sku;
    }

    public void setSku(String Sku) {
        this.Sku = Sku;
    }

    public Long getPurchaseTime() {
        return this.PurchaseTime;
    }

    public void setPurchaseTime(Long PurchaseTime) {
        this.PurchaseTime = PurchaseTime;
    }

    public Integer getPurchaseState() {
        return this.PurchaseState;
    }

    public void setPurchaseState(Integer PurchaseState) {
        this.PurchaseState = PurchaseState;
    }

    public String getDeveloperPayload() {
        return this.DeveloperPayload;
    }

    public void setDeveloperPayload(String DeveloperPayload) {
        this.DeveloperPayload = DeveloperPayload;
    }

    public String getToken() {
        return this.Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getOriginalJson() {
        return this.OriginalJson;
    }

    public void setOriginalJson(String OriginalJson) {
        this.OriginalJson = OriginalJson;
    }


    public String getSignature() {
        return this.Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    /**
     * Named getIsAutoRenewing rather than isAutoRenewing, so accessor-based tools see the property
     * as IsAutoRenewing.
     */
    public boolean getIsAutoRenewing() {
        return this.IsAutoRenewing;
    }

    public void setIsAutoRenewing(boolean IsAutoRenewing) {
        this.IsAutoRenewing = IsAutoRenewing;
    }

}
