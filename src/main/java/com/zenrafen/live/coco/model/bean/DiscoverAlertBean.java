package com.zenrafen.live.coco.model.bean;

/**
 * Alert pushed for a discover call with its payload.
 */
public class DiscoverAlertBean {
    private PayloadBean payload;

    public PayloadBean getPayload() {
        return payload;
    }

    public static class PayloadBean {
        private String diamonds_get;

        public String getDiamonds_get() {
            return diamonds_get;
        }
    }
}
