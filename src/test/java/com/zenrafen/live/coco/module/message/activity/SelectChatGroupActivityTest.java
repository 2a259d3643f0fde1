package com.zenrafen.live.coco.module.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.message.ChatKit;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectChatGroupActivityTest {
    private final ChatKit kit = new ChatKit();

    @After
    public void close() {
        kit.closeAll();
    }

    private static String key(String url) {
        return url == null ? null : url.substring(url.lastIndexOf('/') + 1);
    }

    /** The first list (users online) is in: its setData turns pull-to-refresh off. */
    private static boolean firstListIn(SelectChatGroupActivity select) {
        try {
            Field refresh = SmartRefreshLayout.class.getDeclaredField("enableRefresh");
            refresh.setAccessible(true);
            return !refresh.getBoolean(select.layout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void groupIsCreatedFromChosenFansWithNameAndPicture() throws Exception {
        StandIn.loggedIn("grpAnn");
        StandIn.loggedIn("grpBen");
        StandIn.loggedIn("grpCid");
        StandIn.loggedIn("grpMia");
        new IFollowBiz().followUser("grpAnn", "grpMia").execute();
        new IFollowBiz().followUser("grpBen", "grpMia").execute();
        new IFollowBiz().followUser("grpCid", "grpMia").execute();
        MainActivity main = kit.messageTab();
        main.findViewById(R.id.tv_group_message).performClick();
        SelectChatGroupActivity select = kit.next(main, SelectChatGroupActivity.class);

        ChatKit.find(select.getWindow().getDecorView(), "Next").performClick();
        assertEquals(null, shadowOf(select).getNextStartedActivity());
        assertTrue(ChatKit.until(() -> firstListIn(select)));
        select.findViewById(R.id.txt_recent).performClick();
        assertTrue(ChatKit.until(() -> ChatKit.shows(select, "grpBen")));
        ChatKit.tapRow(select, "grpAnn");
        ChatKit.tapRow(select, "grpBen");
        assertTrue(ChatKit.shows(select, "2 selected"));
        ChatKit.find(select.getWindow().getDecorView(), "Next").performClick();
        SelectChatGroupTwoActivity name = kit.next(select, SelectChatGroupTwoActivity.class);

        ((EditText) name.findViewById(R.id.et_group_name)).setText("Weekend");
        name.findViewById(R.id.txt_choice_img).performClick();
        ChatKit.pickPicture(name, ChatKit.picture("group.png"));
        assertTrue(ChatKit.until(() -> StandIn.server().received("PUT voicecall/" + key(name.groupPicture)).size() == 1));
        ChatKit.find(name.getWindow().getDecorView(), "Create").performClick();

        assertTrue(ChatKit.until(() -> name.isFinishing()));
        Map<String, ?> created = ChatKit.received("GET rc/createRcGroup2", "username", "grpMia").get(0);
        assertEquals(List.of("Weekend"), created.get("groupName"));
        assertEquals(List.of("grpAnn,grpBen"), created.get("usernames"));
        assertEquals("picture as uploaded", key(name.groupPicture), key(((List<?>) created.get("icon")).get(0).toString()));
        Intent chat = shadowOf(name).getNextStartedActivity();
        assertEquals(ChatGroupActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getStringExtra("Chat_GroupId").length() > 0);
    }
}
