package com.zenrafen.live.coco.module.everyone.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.module.everyone.EveryoneTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {

    /** Whether the app told the server the room's new status (2 joined, 3 left). */
    private static boolean roomUpdated(String roomNo, String status) {
        return StandIn.server().received("POST update-room").stream().anyMatch(sent ->
                sent.get("room_no").toString().equals("[" + roomNo + "]") && sent.get("status").toString().equals("[" + status + "]"));
    }

    @Test
    public void oneOnOneRoomOpensChatsAndCloses() {
        Intent intent = EveryoneTests.matchedRoom("ev_roomcaller", "ev_roompeer");
        String roomNo = ((GetRoomBean) intent.getSerializableExtra("MAtCh_gEt_roOm_BEan")).getRoom_no();
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        TextView peer = room.findViewById(R.id.tv_user_name);
        assertEquals("ev_roompeer", peer.getText().toString());
        assertTrue(EveryoneTests.await(() -> roomUpdated(roomNo, "2"), 5));

        assertTrue(EveryoneTests.await(() -> StandIn.server().received("socket rc-join").stream()
                .anyMatch(sent -> roomNo.equals(sent.get("roomId"))), 8));
        EveryoneTests.click(room.findViewById(R.id.say_something));
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.edit_view_bottom);
        input.setText("hello there");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        ListView chat = room.findViewById(R.id.rc_listView);
        assertTrue(EveryoneTests.await(() -> chat.getAdapter().getCount() > 0, 2));
        assertEquals("hello there", ((RongJsonBean) chat.getAdapter().getItem(chat.getAdapter().getCount() - 1)).getMess());
        assertTrue(EveryoneTests.await(() -> StandIn.server().received("socket rc-send").stream()
                .anyMatch(sent -> sent.get("content").toString().contains("hello there")), 5));

        EveryoneTests.click(room.findViewById(R.id.iv_close));
        assertTrue(room.isFinishing());
        assertEquals(1002, shadowOf(room).getResultCode());
        assertTrue(EveryoneTests.await(() -> roomUpdated(roomNo, "3"), 5));
    }
}
