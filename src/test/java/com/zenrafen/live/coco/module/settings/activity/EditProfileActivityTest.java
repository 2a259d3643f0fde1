package com.zenrafen.live.coco.module.settings.activity;

import static com.zenrafen.live.coco.module.settings.SettingsScreens.click;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.dialogShowing;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.field;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.open;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.settingsTab;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.common.LocalUserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {

    /** Settings tab, profile row, edit button: the way the app reaches the edit screen. */
    private static ProfileActivity profile(String name) {
        StandIn.loggedIn(name);
        return open(settingsTab(), R.id.iv_profile, ProfileActivity.class);
    }

    private static List<Map<String, ?>> edits() {
        return StandIn.server().received("POST editProfile");
    }

    @Test
    public void nameAndBirthdayAreSavedAndTheProfileShowsThem() {
        ProfileActivity profile = profile("epann");
        EditProfileActivity edit = open(profile, R.id.edit_button, EditProfileActivity.class);
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("Annie");
        click(edit.findViewById(R.id.et_birthday));
        ListView years = ShadowDialog.getLatestDialog().findViewById(R.id.birthday_listview);
        years.performItemClick(null, 10, 0);
        shadowOf(Looper.getMainLooper()).idle();
        String year = ((EditText) edit.findViewById(R.id.et_birthday)).getText().toString();
        click(edit.findViewById(R.id.tv_save));
        waitFor(edit::isFinishing);

        Map<String, ?> sent = edits().get(edits().size() - 1);
        assertEquals("Annie", field(sent, "nickname"));
        assertEquals(year + "-01-01", field(sent, "birthday"));
        shadowOf(profile).receiveResult(new Intent(profile, EditProfileActivity.class), Activity.RESULT_OK, null);
        assertEquals("Annie", ((TextView) profile.findViewById(R.id.username_text)).getText().toString());
    }

    @Test
    public void emptyNameIsRefusedBeforeAnyCall() {
        EditProfileActivity edit = open(profile("epbob"), R.id.edit_button, EditProfileActivity.class);
        int before = edits().size();
        ((EditText) edit.findViewById(R.id.et_nickname)).setText("  ");
        click(edit.findViewById(R.id.tv_save));
        assertNotNull(dialogShowing("Please enter a name."));
        assertEquals(before, edits().size());
        assertFalse(edit.isFinishing());
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        EditProfileActivity edit = open(profile("epcat"), R.id.edit_button, EditProfileActivity.class);
        click(edit.findViewById(R.id.civ_avatar));
        Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> edit.avatarUrl != null);
        click(edit.findViewById(R.id.tv_save));
        waitFor(edit::isFinishing);
        assertEquals(edit.avatarUrl, field(edits().get(edits().size() - 1), "imgurl"));
        assertEquals(edit.avatarUrl, LocalUserInfo.getUserInfo().getImageUrl());
    }
}
