package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.await;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.module.MainActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The online-status and online-amount sheets as the settings tab opens them. */
@RunWith(RobolectricTestRunner.class)
public class OnlineStatusDialogTest {

    private static MainActivity settingsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tb_settings));
        return main;
    }

    /** The field of the user's last online update the server received. */
    private static String sent(String me, String field) {
        List<Map<String, ?>> calls = DialogScreens.sent("POST updateOnlineStatus", "username", me);
        return DialogScreens.field(calls.get(calls.size() - 1), field);
    }

    @Test
    public void hidingTheStatusIsSavedOnTheServerAndShown() {
        StandIn.loggedIn("oshider");
        MainActivity main = settingsTab();
        click(main.findViewById(R.id.item_online_status));
        Dialog sheet = latest();
        click(sheet.findViewById(R.id.tv_hide));
        TextView status = main.findViewById(R.id.tv_online_status);
        await(() -> status.getText().toString().equals(main.getString(R.string.show_all_the_time)));
        assertEquals("0", sent("oshider", "online_status"));
        assertEquals("0", sent("oshider", "online_gift_amount"));
        assertEquals("0", LocalUserInfo.getUserInfo().getOnline_sataus());

        click(main.findViewById(R.id.item_online_status));
        click(latest().findViewById(R.id.tv_show));
        await(() -> status.getText().toString().equals(main.getString(R.string.only_show_while_im_online)));
        assertEquals("1", sent("oshider", "online_status"));
    }

    @Test
    public void acceptingPaidCallsKeepsTheStatusAndSetsTheAmount() {
        StandIn.loggedIn("osamount");
        MainActivity main = settingsTab();
        click(main.findViewById(R.id.item_online_amount));
        click(latest().findViewById(R.id.tv_accept));
        await(() -> "1000".equals(LocalUserInfo.getUserInfo().getOnline_gift_amount()));
        assertEquals("1", sent("osamount", "online_status"));
        assertEquals("1000", sent("osamount", "online_gift_amount"));

        click(main.findViewById(R.id.item_online_amount));
        click(latest().findViewById(R.id.tv_not_accept));
        TextView amount = main.findViewById(R.id.tv_online_amount);
        await(() -> amount.getText().toString().equals(main.getString(R.string.free)));
        assertEquals("0", sent("osamount", "online_gift_amount"));
    }
}
