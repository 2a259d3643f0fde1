package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.alert;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.await;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.host;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LiveKit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user card as the lists and rooms open it (new UserDialog(screen, me).show(name)) and its more menu. */
@RunWith(RobolectricTestRunner.class)
public class UserDialogTest {

    /** Shows the card of name and waits until both of its server answers have come in. */
    private static View card(UserDialog dialog, String name) {
        dialog.show(name);
        View card = latest().getWindow().getDecorView();
        await(() -> card.findViewById(R.id.btn_follow).getVisibility() == View.VISIBLE);
        return card;
    }

    /** The "type" fields of the calls this user made to the path, oldest first. */
    private static List<String> types(String call, String me) {
        List<String> types = new ArrayList<>();
        for (Map<String, ?> sent : DialogScreens.sent(call, "username", me)) {
            types.add(DialogScreens.field(sent, "type"));
        }
        return types;
    }

    @Test
    public void followFromTheCardIsSavedOnTheServerAndUnfollowTakesItBack() {
        StandIn.loggedIn("udstar");
        StandIn.loggedIn("udfan");
        AppCompatActivity screen = host();
        UserDialog dialog = new UserDialog(screen, "udfan");
        View card = card(dialog, "udstar");
        TextView follow = card.findViewById(R.id.btn_follow_text);
        assertEquals(screen.getString(R.string.profile_follow), follow.getText().toString());

        click(card.findViewById(R.id.btn_follow));
        assertEquals(screen.getString(R.string.text_follow_success), alert());
        await(() -> types("POST follow", "udfan").equals(Arrays.asList("1")));

        card = card(dialog, "udstar");
        assertEquals(screen.getString(R.string.profile_unfollow), follow.getText().toString());
        assertEquals("1", ((TextView) card.findViewById(R.id.tv_follower)).getText().toString());
        click(card.findViewById(R.id.btn_follow));
        assertEquals(screen.getString(R.string.msg_remove_follow), alert());
        await(() -> types("POST follow", "udfan").equals(Arrays.asList("1", "0")));
        card(dialog, "udstar");
        assertEquals(screen.getString(R.string.profile_follow), follow.getText().toString());
    }

    @Test
    public void blockFromTheMoreMenuAsksFirstThenBlocksAndNobodyBlocksThemselves() {
        StandIn.loggedIn("udpest");
        StandIn.loggedIn("udvictim");
        AppCompatActivity screen = host();
        UserDialog dialog = new UserDialog(screen, "udvictim");
        View card = card(dialog, "udpest");

        click(card.findViewById(R.id.iv_detail));
        View menu = latest().getWindow().getDecorView();
        TextView block = menu.findViewById(R.id.tag_user_detail_block);
        assertEquals(screen.getString(R.string.text_block), block.getText().toString());
        click(block);
        assertEquals(screen.getString(R.string.block_profile), alert());
        assertTrue(types("POST block", "udvictim").isEmpty());
        click(((AlertDialog) latest()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(screen.getString(R.string.msg_user_blocked), alert());
        await(() -> types("POST block", "udvictim").equals(Arrays.asList("1")));
        LiveKit.setCurrentUserId("udvictim");
        await(() -> LiveKit.isUserBlocked("udpest"));

        click(card(dialog, "udpest").findViewById(R.id.iv_detail));
        assertEquals(screen.getString(R.string.text_unblock), block.getText().toString());
        click(block);
        assertEquals(screen.getString(R.string.msg_user_unblocked), alert());
        await(() -> types("POST block", "udvictim").equals(Arrays.asList("1", "0")));

        dialog.show("udvictim");
        View own = latest().getWindow().getDecorView();
        await(() -> own.findViewById(R.id.iv_detail).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, own.findViewById(R.id.btn_follow).getVisibility());
        click(own.findViewById(R.id.iv_detail));
        click(block);
        assertEquals(screen.getString(R.string.err_report_live_host), alert());
        assertEquals(Arrays.asList("1", "0"), types("POST block", "udvictim"));
    }
}
