package com.zenrafen.live.coco.module.everyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.everyone.activity.CallEveryoneActivity;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The everyone tab is a match screen (not a list of users online): it shows the gender to match
 * and the camera preview, and starts matching.
 */
@RunWith(RobolectricTestRunner.class)
public class EveryoneFragmentTest {

    @Test
    public void tabShowsPreviewAndTheGenderChosenToMatch() {
        StandIn.loggedIn("ev_tabuser");
        MainActivity main = EveryoneTests.main();
        TextView sex = main.findViewById(R.id.tv_sex);
        FrameLayout preview = main.findViewById(R.id.preview);
        assertEquals(main.getString(R.string.everyone_sex_both), sex.getText().toString());
        assertTrue(preview.getChildAt(0) instanceof SurfaceView);

        EveryoneTests.click(main.findViewById(R.id.ll_sexSelect));
        EveryoneTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_female));
        assertEquals(main.getString(R.string.everyone_sex_female), sex.getText().toString());

        EveryoneTests.click(main.findViewById(R.id.btn_start_match));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(CallEveryoneActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(2, call.getIntExtra("maTch_sEX", -1));
    }

    @Test
    public void matchingAGenderWithoutTokensOffersToBuyThem() {
        StandIn.loggedIn("ev_brokesfriend");
        StandIn.loggedIn("ev_broke");
        EveryoneTests.spendTokens("ev_broke", "ev_brokesfriend", 100);
        MainActivity main = EveryoneTests.main();
        EveryoneTests.await(() -> main.getLoginBean().getTokens() == 0, 5);
        EveryoneTests.click(main.findViewById(R.id.ll_sexSelect));
        EveryoneTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_male));

        EveryoneTests.click(main.findViewById(R.id.btn_start_match));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        EveryoneTests.click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(BuyTokenActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        EveryoneTests.click(main.findViewById(R.id.ll_sexSelect));
        EveryoneTests.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_all));
        EveryoneTests.click(main.findViewById(R.id.btn_start_match));
        assertEquals(CallEveryoneActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
