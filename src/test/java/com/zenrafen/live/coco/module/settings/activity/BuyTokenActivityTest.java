package com.zenrafen.live.coco.module.settings.activity;

import static com.zenrafen.live.coco.module.settings.SettingsScreens.dialogShowing;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.field;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.open;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.settingsTab;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LocalUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyTokenActivityTest {

    private static BuyTokenActivity buyTokens(String name) {
        StandIn.loggedIn(name);
        BuyTokenActivity buy = open(settingsTab(), R.id.tv_diamondsInfo, BuyTokenActivity.class);
        ListView packs = buy.findViewById(R.id.lv_products);
        waitFor(() -> packs.getCount() == 3);
        return buy;
    }

    @Test
    public void packsAreListedAndAnUnpaidPurchaseGrantsNothing() {
        BuyTokenActivity buy = buyTokens("btann");
        ListView packs = buy.findViewById(R.id.lv_products);
        assertEquals("tokens_100", packs.getItemAtPosition(0));

        packs.performItemClick(null, 0, 0);
        waitFor(() -> dialogShowing("The purchase was not completed.") != null);
        assertEquals("100 tokens", ((TextView) buy.findViewById(R.id.tv_tokens)).getText().toString());
        assertTrue(StandIn.server().received("POST purchase_google").stream().noneMatch(sent -> field(sent, "username").equals("btann")));
        assertEquals(100, LocalUserInfo.getUserInfo().getTokens());
    }

    @Test
    public void aPaidPurchaseTheServerCannotVerifyGrantsNothing() throws Exception {
        BuyTokenActivity buy = buyTokens("btbob");
        BillingClient.setTestPurchase(new Purchase("{\"productId\":\"tokens_500\",\"purchaseToken\":\"t1\"}", "sig"));
        ((ListView) buy.findViewById(R.id.lv_products)).performItemClick(null, 1, 0);
        waitFor(() -> dialogShowing("The purchase could not be verified; no tokens were added.") != null);
        waitFor(() -> StandIn.server().received("POST getTokens").stream().filter(sent -> field(sent, "username").equals("btbob")).count() > 1);
        assertEquals("100 tokens", ((TextView) buy.findViewById(R.id.tv_tokens)).getText().toString());
        assertEquals(100, LocalUserInfo.getUserInfo().getTokens());
    }
}
