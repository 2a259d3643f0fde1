package com.zenrafen.live.coco.ui.Gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.adapter.ChatGroupAdapter;
import com.zenrafen.live.coco.api.GroupApiservice;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.module.message.activity.ChatGroupActivity;
import com.zenrafen.live.coco.module.video.MediaKit;
import com.zenrafen.live.coco.utils.UrlUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The picture selector as a group chat opens it ("+", choose from library). */
@RunWith(RobolectricTestRunner.class)
public class PictureSelectorActivityTest {
    private final MediaKit kit = new MediaKit();

    @After
    public void close() {
        kit.closeAll();
    }

    @Test
    public void pictureIsPreviewedPickedAndHandedToTheChat() throws Exception {
        StandIn.loggedIn("gail");
        String group = ServiceGenerator.createRxService(GroupApiservice.class)
                .creatRCGroup2("gail", "Snaps", "gus", "", App.hs2Token).toBlocking().first().getGroupId();
        StandIn.loggedIn("gus");
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
        File cat = MediaKit.png(new File(dir, "cat.png"));
        File dog = MediaKit.png(new File(dir, "dog.png"));
        MediaKit.MediaStoreRows.serve(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.SIZE},
                new Object[]{cat.getPath(), "image/png", 40, 30, cat.length()},
                new Object[]{dog.getPath(), "image/png", 40, 30, dog.length()});

        ChatGroupActivity chat = kit.open(ChatGroupActivity.class, new Intent().putExtra("Chat_GroupId", group));
        MediaKit.idle(500);
        chat.findViewById(R.id.iv_add).performClick();
        MediaKit.tapText(chat, chat.getString(R.string.take_photo_from_library));
        Intent opened = MediaKit.started(chat, PictureSelectorActivity.class);
        PictureSelectorActivity selector = kit.open(PictureSelectorActivity.class, opened);
        RecyclerView grid = selector.findViewById(R.id.recyclerView);
        assertTrue(MediaKit.until(() -> grid.getAdapter().getItemCount() == 2));

        grid.getLayoutManager().findViewByPosition(1).findViewById(R.id.image).performClick();
        PicturePreviewActivity preview = kit.next(selector, PicturePreviewActivity.class);
        RecyclerView pages = preview.findViewById(R.id.recyclerView);
        MediaKit.idle(100);
        assertEquals(dog.getPath(), ((LocalMedia) ((PicturePerviewAdapter) pages.getAdapter()).getItem(
                pages.getChildAdapterPosition(pages.getChildAt(0)))).getPath());
        MediaKit.click(preview.findViewById(R.id.cb_select));
        MediaKit.click(preview.findViewById(R.id.iv_back));
        assertTrue(preview.isFinishing());

        MediaKit.click(selector.findViewById(R.id.tv_send));
        assertEquals(Activity.RESULT_OK, shadowOf(selector).getResultCode());
        Intent result = shadowOf(selector).getResultIntent();
        List<LocalMedia> picked = PictureSelector.obtainResult(result);
        assertEquals(1, picked.size());
        assertEquals(dog.getPath(), picked.get(0).getPath());
        assertEquals("0", result.getStringExtra("isFree"));

        RecyclerView messages = chat.findViewById(R.id.msg_list_view);
        int before = messages.getAdapter().getItemCount();
        shadowOf(chat).receiveResult(opened, Activity.RESULT_OK, result);
        assertTrue(MediaKit.until(() -> messages.getAdapter().getItemCount() == before + 1));
    }

    @Test
    public void twoPicturesSentOneAfterTheOtherKeepTheirOwnAddresses() throws Exception {
        StandIn.loggedIn("gina");
        String group = ServiceGenerator.createRxService(GroupApiservice.class)
                .creatRCGroup2("gina", "Pairs", "gil", "", App.hs2Token).toBlocking().first().getGroupId();
        StandIn.loggedIn("gil");
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
        File sun = MediaKit.png(new File(dir, "sun.png"));
        File sea = MediaKit.png(new File(dir, "sea.png"));
        MediaKit.MediaStoreRows.serve(new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                        MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT, MediaStore.MediaColumns.SIZE},
                new Object[]{sun.getPath(), "image/png", 40, 30, sun.length()},
                new Object[]{sea.getPath(), "image/png", 40, 30, sea.length()});

        ChatGroupActivity chat = kit.open(ChatGroupActivity.class, new Intent().putExtra("Chat_GroupId", group));
        MediaKit.idle(500);
        Intent[] results = new Intent[2];
        for (int i = 0; i < 2; i++) {
            Thread.sleep(800); // the selector opens at most once in 800 ms (DoubleUtils)
            chat.findViewById(R.id.iv_add).performClick();
            MediaKit.tapText(chat, chat.getString(R.string.take_photo_from_library));
            PictureSelectorActivity selector = kit.open(PictureSelectorActivity.class, MediaKit.started(chat, PictureSelectorActivity.class));
            RecyclerView grid = selector.findViewById(R.id.recyclerView);
            assertTrue(MediaKit.until(() -> grid.getAdapter().getItemCount() == 2));
            MediaKit.click(grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.check));
            MediaKit.click(selector.findViewById(R.id.tv_send));
            results[i] = shadowOf(selector).getResultIntent();
        }

        ChatGroupAdapter messages = (ChatGroupAdapter) ((RecyclerView) chat.findViewById(R.id.msg_list_view)).getAdapter();
        int before = messages.getItemCount();
        // The picker's two answers reach the chat screen (its request code 188) before either upload ends.
        Fragment screen = chat.getSupportFragmentManager().getFragments().get(0);
        screen.onActivityResult(188, Activity.RESULT_OK, results[0]);
        screen.onActivityResult(188, Activity.RESULT_OK, results[1]);
        assertTrue(MediaKit.until(() -> messages.getItemCount() == before + 2
                && messages.getItem(before).getImage().startsWith(UrlUtil.s3BaseUrl)
                && messages.getItem(before + 1).getImage().startsWith(UrlUtil.s3BaseUrl)));
        assertNotEquals(messages.getItem(before).getImage(), messages.getItem(before + 1).getImage());
    }

    @Test
    public void aPictureWhoseUploadFailsIsNotSentToTheGroup() throws Throwable {
        StandIn.loggedIn("gwen");
        String group = ServiceGenerator.createRxService(GroupApiservice.class)
                .creatRCGroup2("gwen", "Lost", "gary", "", App.hs2Token).toBlocking().first().getGroupId();
        StandIn.loggedIn("gary");
        File sky = MediaKit.png(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures"), "sky.png"));
        ChatGroupActivity chat = kit.open(ChatGroupActivity.class, new Intent().putExtra("Chat_GroupId", group));
        MediaKit.idle(500);
        ChatGroupAdapter messages = (ChatGroupAdapter) ((RecyclerView) chat.findViewById(R.id.msg_list_view)).getAdapter();
        int before = messages.getItemCount();

        StandIn.httpsUnreachableDuring(() -> {
            List<LocalMedia> picked = new ArrayList<>(List.of(new LocalMedia(sky.getPath(), sky.length(), 1, "image/png", 40, 30)));
            chat.getSupportFragmentManager().getFragments().get(0)
                    .onActivityResult(188, Activity.RESULT_OK, PictureSelector.createResultIntent(picked).putExtra("isFree", "0"));
            assertTrue(MediaKit.until(() -> "error".equals(MediaKit.dialogMessage())
                    || messages.getItemCount() > before && String.valueOf(messages.getItem(before).getImage()).startsWith(UrlUtil.s3BaseUrl)));
        });
        assertFalse("no address of an unstored picture", String.valueOf(messages.getItem(before).getImage()).startsWith(UrlUtil.s3BaseUrl));
    }
}
