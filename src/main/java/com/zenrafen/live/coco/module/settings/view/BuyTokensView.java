/*
 * Display callbacks for a token count, an error message and purchase completion, plus a String
 * list inherited from RefreshView.
 */
package com.zenrafen.live.coco.module.settings.view;

public interface BuyTokensView extends RefreshView<String> {
   void showTokens(int tokens);
   void showError(String msg);
   void onBuyComplete();
}
