package com.zenrafen.live.coco.model.bean;

import java.util.List;

/**
 * Common reply of the server: status, the room created or joined, balances after a charge, counts
 * and the product list of the billing card list. self stays true unless notSelf is called, when the
 * balances belong to the other user.
 */
public class CommonBean {
    private int status;
    private String no;
    private int mute;
    private String timeout_message;
    private String room;
    private int amount;
    private int amount_1;
    private int count;
    private List<String> products;
    private TokensBean tokens;
    private boolean self = true;

    public int getStatus() {
        return status;
    }

    public String getNo() {
        return no;
    }

    public int getMute() {
        return mute;
    }

    public String getTimeout_message() {
        return timeout_message;
    }

    public String getRoom() {
        return room;
    }

    public int getAmount() {
        return amount;
    }

    public int getAmount_1() {
        return amount_1;
    }

    public int getCount() {
        return count;
    }

    public List<String> getProducts() {
        return products;
    }

    public TokensBean getTokens() {
        return tokens;
    }

    public boolean isSelf() {
        return self;
    }

    public void notSelf() {
        this.self = false;
    }

    public static class TokensBean {
        private int token;

        public int getToken() {
            return token;
        }
    }
}
