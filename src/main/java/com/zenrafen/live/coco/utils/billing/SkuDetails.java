package com.zenrafen.live.coco.utils.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product of the store as its JSON describes it; price is the formatted price, e.g. "US$4.99".
 */
public class SkuDetails {
    private String price;

    public SkuDetails(String itemType, String jsonSkuDetails) throws JSONException {
        price = new JSONObject(jsonSkuDetails).optString("price");
    }

    public String getPrice() {
        return price;
    }
}
