package com.zenrafen.live.coco.common.dialog;

import static com.zenrafen.live.coco.common.dialog.DialogScreens.host;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.idle;
import static com.zenrafen.live.coco.common.dialog.DialogScreens.latest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.UserLoginBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The chat input as the chat rooms open it: the send key hands on the cleaned text, or nothing. */
@RunWith(RobolectricTestRunner.class)
public class TextDialogTest {

    private TextDialog input;
    private final List<String> sent = new ArrayList<>();

    private void send(String typed) {
        EditText field = input.getInputField();
        field.setText(typed);
        field.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle(10);
    }

    @Test
    public void sendingCleansTheTextRefusesFilteredWordsAndKeepsTheDraft() {
        UserLoginBean login = StandIn.loggedIn("tdchat");
        login.setFilterWords("spamword;scam");
        login.setFilterwords_alert("Please keep it friendly.");
        LocalUserInfo.saveUserInfo(login);
        AppCompatActivity room = host();
        input = new TextDialog(room, (v, action, event) -> {
            String text = input.getInputText();
            if (!TextUtils.isEmpty(text)) {
                sent.add(text);
                input.getInputField().setText("");
                input.dismiss();
            }
            return true;
        }, d -> input.saveText());
        input.show();

        send("  hi\nthere  ");
        input.show();
        send("so     much   room");
        assertEquals(Arrays.asList("hi there", "so much room"), sent);

        input.show();
        send("buy this SCAM now");
        assertEquals(2, sent.size());
        assertEquals("Please keep it friendly.", ((TextView) latest().findViewById(R.id.dialog_cus_msg_tv)).getText().toString());
        latest().dismiss();
        input.dismiss();
        input.show();
        assertEquals("buy this SCAM now", input.getInputField().getText().toString());

        input.getInputField().setText("");
        input.getInputField().getText().append(new String(new char[125]).replace('\0', 'a'));
        assertEquals(120, input.getInputField().getText().length());
        assertEquals("Beyond the maximum input range", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
    }
}
