package com.zenrafen.live.coco.module.everyone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.module.everyone.EveryoneTests;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomFragmentTest {

    @Test
    public void joinsTheRoomAndAMessageArrives() {
        Intent intent = EveryoneTests.matchedRoom("ev_chatcaller", "ev_chatpeer");
        String roomNo = ((GetRoomBean) intent.getSerializableExtra("MAtCh_gEt_roOm_BEan")).getRoom_no();
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        assertTrue(EveryoneTests.await(() -> StandIn.server().received("socket rc-join").stream()
                .anyMatch(sent -> roomNo.equals(sent.get("roomId"))), 8));

        StandIn.server().imSend("ev_chatpeer", "CHATROOM", roomNo, RongJsonUtil.buildRoomNoticeJson("ev_chatpeer", "ev_chatpeer", roomNo,
                "hi from chatpeer", RongJsonUtil.subTypeOne, RongJsonUtil.typeTwo));
        ListAdapter chat = ((ListView) room.findViewById(R.id.rc_listView)).getAdapter();
        assertTrue(EveryoneTests.await(() -> chat.getCount() > 0, 5));
        RongJsonBean message = (RongJsonBean) chat.getItem(chat.getCount() - 1);
        assertEquals("ev_chatpeer", message.getName());
        assertEquals("hi from chatpeer", message.getMess());
    }
}
