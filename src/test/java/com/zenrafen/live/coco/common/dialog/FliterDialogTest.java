package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.host;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LocalUserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sex filter as the discover screen opens it (new FliterDialog(screen).show()). */
@RunWith(RobolectricTestRunner.class)
public class FliterDialogTest {

    private static int color(Dialog dialog, int id) {
        return ((ColorDrawable) dialog.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void theChosenSexIsKeptAndMarkedWhenTheFilterOpensAgain() {
        StandIn.loggedIn("fdfilter");
        AppCompatActivity screen = host();
        new FliterDialog(screen).show();
        Dialog first = latest();
        assertEquals(Color.GRAY, color(first, R.id.tv_everyone));
        click(first.findViewById(R.id.tv_female));
        assertFalse(first.isShowing());
        assertEquals("2", LocalUserInfo.getStandardSex());

        FliterDialog again = new FliterDialog(screen);
        again.show();
        Dialog second = latest();
        assertEquals(Color.GRAY, color(second, R.id.tv_female));
        assertEquals(Color.WHITE, color(second, R.id.tv_male));
        assertEquals(Color.WHITE, color(second, R.id.tv_everyone));
        click(second.findViewById(R.id.tv_cancel));
        assertEquals("2", LocalUserInfo.getStandardSex());

        again.show();
        click(latest().findViewById(R.id.tv_male));
        assertEquals("1", LocalUserInfo.getStandardSex());
        assertEquals(1, again.selectedSex);
    }
}
