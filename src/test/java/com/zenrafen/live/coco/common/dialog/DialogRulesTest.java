package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.await;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.host;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.idle;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Smaller rules of dialogs the screens build with new X(screen) and show(). */
@RunWith(RobolectricTestRunner.class)
public class DialogRulesTest {

    private static int users;
    private AppCompatActivity screen;
    private final List<String> choices = new ArrayList<>();

    @Before
    public void screen() {
        StandIn.loggedIn("drules" + ++users);
        screen = host();
    }

    private void choose(Dialog dialog, int box, int button) {
        dialog.findViewById(box).performClick();
        click(dialog.findViewById(button));
    }

    /** Image, video and story price choices (chat, send-video and story screens): one of free or paid, handed on without closing. */
    @Test
    public void freeOrPaidChoicesStayExclusiveAndContinueHandsThemOn() {
        ImageChargeDialog image = new ImageChargeDialog(screen);
        image.setContinueClickListener((free, paid, d) -> choices.add("image " + free + " " + paid));
        image.show();
        Dialog imageDialog = latest();
        choose(imageDialog, R.id.paid_image_checkbox, R.id.btn_continue);
        choose(imageDialog, R.id.free_image_checkbox, R.id.btn_continue);
        assertTrue(imageDialog.isShowing());

        VideoChargeDialog video = new VideoChargeDialog(screen);
        video.setContinueClickListener((free, paid, d) -> choices.add("video " + free + " " + paid));
        video.show();
        Dialog videoDialog = latest();
        video.setSecondChecked(true);
        assertFalse(((CheckBox) videoDialog.findViewById(R.id.cb_free)).isChecked());
        choose(videoDialog, R.id.cb_free, R.id.tv_startlive);

        StorylistDialog story = new StorylistDialog(screen);
        story.setContinueClickListener((free, paid, d) -> choices.add("story " + free + " " + paid));
        story.show();
        choose(latest(), R.id.cb_first_check, R.id.btn_continue);
        choose(latest(), R.id.cb_first_check, R.id.btn_continue);
        assertEquals(Arrays.asList("image false true", "image true false", "video true false", "story true false", "story false true"), choices);
        assertEquals("Unlock for 10 tokens", ((TextView) latest().findViewById(R.id.tv_price)).getText().toString());
    }

    /** The reward after sharing a live (live chat): friends invited, or else the coins earned. */
    @Test
    public void shareRewardShowsInvitedFriendsOrElseCoins() {
        AfterShareDialog reward = new AfterShareDialog(screen);
        reward.showReward("Thanks for sharing", 0, 50);
        Dialog dialog = latest();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_coin_bonus).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_friend_bonus).getVisibility());
        assertEquals("+50", ((TextView) dialog.findViewById(R.id.tx_coin_bonus)).getText().toString());
        click(dialog.findViewById(R.id.btn_confirm));
        assertFalse(dialog.isShowing());

        reward.showReward("Thanks for inviting", 2, 50);
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_coin_bonus).getVisibility());
        assertEquals("+2", ((TextView) dialog.findViewById(R.id.tx_friend_bonus)).getText().toString());
        assertEquals("Thanks for inviting", ((TextView) dialog.findViewById(R.id.share_title)).getText().toString());
    }

    /** The two-button and one-button dialogs of AlertDialogUtil: only buttons with text show, each reports and closes. */
    @Test
    public void customDialogsShowOnlyTheirButtonsAndEachOneCloses() {
        AlertDialogUtil.showCustomDialogWithListener(screen, "Leave the group?", "No", "Yes", d -> choices.add("yes"));
        Dialog two = latest();
        click(two.findViewById(R.id.dialog_cus_right_tv));
        assertFalse(two.isShowing());
        AlertDialogUtil.showCustomDialogWithListener(screen, "Leave the group?", "No", "Yes", d -> choices.add("yes"));
        click(latest().findViewById(R.id.dialog_cus_left_tv));
        assertEquals(Arrays.asList("yes"), choices);

        AlertDialogUtil.showCustomDialogOneButton(screen, "Saved", "OK", null);
        Dialog one = latest();
        assertEquals(View.GONE, one.findViewById(R.id.dialog_cus_right_tv).getVisibility());
        assertEquals("Saved", ((TextView) one.findViewById(R.id.dialog_cus_msg_tv)).getText().toString());
        click(one.findViewById(R.id.dialog_cus_left_tv));
        assertFalse(one.isShowing());
    }

    /** The paid-call countdown of the one-on-one room: counts whole seconds and closes itself at zero. */
    @Test
    public void payCountdownShowsTheSecondsAndClosesAtZero() {
        DiscoverPayDialog pay = new DiscoverPayDialog(screen);
        pay.showCountdown(v -> choices.add("more time"), 2500);
        Dialog dialog = latest();
        idle(10);
        TextView seconds = dialog.findViewById(R.id.tv_time);
        assertEquals("2", seconds.getText().toString());
        assertEquals(screen.getString(R.string.discover_pay_hint, "10"), ((TextView) dialog.findViewById(R.id.tv_hint)).getText().toString());
        click(dialog.findViewById(R.id.tv_addTime));
        assertEquals(Arrays.asList("more time"), choices);
        await(() -> !dialog.isShowing());
        assertEquals("0", seconds.getText().toString());
    }
}
