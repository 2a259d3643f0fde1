package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.await;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.click;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.field;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.sent;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.api.GroupApiservice;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.module.message.activity.GroupAllMessageActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The name dialog as the group details screen opens it for the group's admin. */
@RunWith(RobolectricTestRunner.class)
public class EditNameDialogTest {

    private static View nameDialog(GroupAllMessageActivity screen) {
        click(screen.findViewById(R.id.text_edt));
        return latest().getWindow().getDecorView();
    }

    /** Types text at the cursor, one key at a time. */
    private static void type(EditText field, String text) {
        for (char c : text.toCharArray()) {
            field.getText().insert(field.getSelectionStart(), String.valueOf(c));
        }
    }

    private static String sentName(String groupId) {
        List<Map<String, ?>> calls = sent("GET rc/setRcGroupName", "groupId", groupId);
        return field(calls.get(calls.size() - 1), "groupName");
    }

    @Test
    public void anEmptyGroupNameIsRefusedAndAGoodOneIsSaved() {
        StandIn.loggedIn("enowner");
        String groupId = ServiceGenerator.createRxService(GroupApiservice.class)
                .creatRCGroup("enowner", "Old name", App.hs2Token).toBlocking().first().getGroupId();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupAllMessageActivity.class)
                .putExtra("Chat_GroupId", groupId).putExtra("chatGroup_name", "Old name").putExtra("group_member", "1");
        GroupAllMessageActivity screen = Robolectric.buildActivity(GroupAllMessageActivity.class, intent).setup().get();
        TextView label = screen.findViewById(R.id.tv_group_name);
        await(() -> label.getText().toString().equals("Old name"));

        View dialog = nameDialog(screen);
        EditText name = dialog.findViewById(R.id.edt_names);
        assertEquals("Old name", name.getText().toString());
        assertEquals("8/20", ((TextView) dialog.findViewById(R.id.tx_length)).getText().toString());
        type(name, " for the night owls");
        assertEquals("Old name for the nig", name.getText().toString());
        name.getText().clear();
        type(name, "   ");
        click(dialog.findViewById(R.id.tx_confirm));
        await(() -> "fail".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", sentName(groupId));
        assertEquals("Old name", label.getText().toString());

        dialog = nameDialog(screen);
        EditText again = dialog.findViewById(R.id.edt_names);
        again.getText().clear();
        type(again, " Night owls ");
        click(dialog.findViewById(R.id.tx_confirm));
        await(() -> label.getText().toString().equals("Night owls"));
        assertEquals("Night owls", sentName(groupId));
    }
}
