package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.await;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.host;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.idle;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.started;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.field;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.model.bean.UserDiscoverBean;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.module.live.LiveScreens;
import com.zenrafen.live.coco.presenter.CommonPresenter;
import com.zenrafen.live.coco.utils.GsonUtil;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The report sheet as the one-on-one room opens it from its flag button. */
@RunWith(RobolectricTestRunner.class)
public class AbuseDialogTest {

    @Test
    public void reportingTheOtherUserSendsTheReasonBlocksThemAndEndsTheCall() {
        StandIn.loggedIn("adrude");
        StandIn.loggedIn("adreporter");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        AppCompatActivity screen = host();
        new CommonPresenter(screen).openRoom(GsonUtil.fromJson("{\"username\":\"adrude\",\"nickname\":\"Rude\"}", UserDiscoverBean.class), screen);
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, started(screen, RoomActivity.class)).setup().get();
        idle(500);
        assertFalse(room.isFinishing());

        LiveScreens.tap(room.findViewById(R.id.tv_flag_user));
        Dialog report = latest();
        assertTrue(report.isShowing());
        click(report.findViewById(R.id.tv_report_nude));
        await(() -> room.isFinishing());
        List<Map<String, ?>> reports = sent("POST reportAbuse_New", "username", "adrude");
        assertEquals(1, reports.size());
        assertEquals("1", field(reports.get(0), "reason"));
        LiveKit.setCurrentUserId("adreporter");
        assertTrue(LiveKit.isUserBlocked("adrude"));
    }
}
