package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.alert;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.host;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.idle;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.GiftStruct;
import com.zenrafen.live.coco.model.bean.SimpleUserBean;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftDialogTest {

    /** As LiveChatFragment opens it for a viewer: combo mode, the hosts to pick, the stored balance. */
    @Test
    public void liveRoomGiftTakesTokensUntilTooFewThenPromptsToBuy() {
        StandIn.loggedIn("gdviewer");
        AppCompatActivity room = host();
        SimpleUserBean hostUser = new SimpleUserBean();
        hostUser.username = "gdhost";
        hostUser.nickname = "Host";
        GiftDialog dialog = new GiftDialog(room, new String[]{"1", "5", "10", "50", "100", "500"},
                new ArrayList<>(Arrays.asList(hostUser)), v -> { }, 1);
        dialog.show(LocalUserInfo.getUserInfo().getTokens());
        View view = latest().getWindow().getDecorView();
        TextView tokens = view.findViewById(R.id.tokens_text);
        assertEquals("100", tokens.getText().toString());

        click(view.findViewById(R.id.gift_button4));
        click(view.findViewById(R.id.send_button));
        assertEquals("50", tokens.getText().toString());
        assertEquals(50, LocalUserInfo.getUserInfo().getTokens());
        assertTrue(dialog.isSending());

        click(view.findViewById(R.id.combo_text));
        assertEquals("0", tokens.getText().toString());
        click(view.findViewById(R.id.combo_text));
        assertEquals(0, LocalUserInfo.getUserInfo().getTokens());
        assertFalse(dialog.isShowing());
        assertEquals(room.getString(R.string.buy_tokens), alert());
        click(((AlertDialog) latest()).getButton(DialogInterface.BUTTON_NEGATIVE));
        started(room, BuyTokenActivity.class);
    }

    /** As ChatGroupFragment opens it: the group's gift boxes for the owner; the balance must stay above zero. */
    @Test
    public void groupGiftGoesToTheOwnerWhileTokensStayAboveZero() {
        StandIn.loggedIn("gdmember");
        AppCompatActivity group = host();
        List<String> sent = new ArrayList<>();
        NewGiftDialog dialog = new NewGiftDialog(group);
        dialog.setGifts(GiftStruct.getGroupGiftBoxList(), (user, gift, d) -> sent.add(user.getUsername() + " " + gift.getAmount()), 1);
        dialog.setSelectedUser("gdowner", "Owner", "");
        dialog.showGiftDialog();
        idle(100);
        View root = dialog.getWindow().getDecorView();
        RecyclerView page = (RecyclerView) ((ViewGroup) root.findViewById(R.id.viewPager)).getChildAt(0);
        TextView tokens = dialog.tvTokens;

        click(page.getChildAt(0));
        click(root.findViewById(R.id.but_send));
        assertEquals(Arrays.asList("gdowner 50"), sent);
        assertEquals("50", tokens.getText().toString());

        click(root.findViewById(R.id.but_send));
        assertEquals(1, sent.size());
        assertEquals(group.getString(R.string.tokens_insufficient), alert());
        click(((AlertDialog) latest()).getButton(DialogInterface.BUTTON_NEGATIVE));
        started(group, BuyTokenActivity.class);
    }
}
