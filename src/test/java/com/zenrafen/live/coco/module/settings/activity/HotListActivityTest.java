package com.zenrafen.live.coco.module.settings.activity;

import static com.zenrafen.live.coco.module.settings.SettingsScreens.click;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.discover;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.field;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.next;
import static com.zenrafen.live.coco.module.settings.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.StandIn;
import com.zenrafen.live.coco.model.bean.HotListBean;
import com.zenrafen.live.coco.module.settings.DiscoverFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotListActivityTest {

    private static boolean lists(ListView list, String username) {
        for (int i = 0; i < list.getCount(); i++) {
            if (username.equals(((HotListBean) list.getItemAtPosition(i)).getUsername())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void recentButtonOpensTheHotListAndEachTabLoadsOnce() {
        StandIn.loggedIn("hlbob");
        StandIn.loggedIn("hlann");
        DiscoverFragment page = discover();
        click(page.getView().findViewById(R.id.recent_btn));
        HotListActivity hot = next(page.getActivity(), HotListActivity.class);
        ListView list = hot.findViewById(R.id.lv);
        waitFor(() -> lists(list, "hlbob"));

        ((RadioButton) hot.findViewById(R.id.rb_all)).performClick();
        waitFor(() -> types().contains("2") && lists(list, "hlbob"));
        ((RadioButton) hot.findViewById(R.id.rb_last)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(lists(list, "hlbob"));
        assertEquals(Arrays.asList("1", "2"), types());
    }

    /** The type of each hot-list request hlann's screen made, in order. */
    private static List<String> types() {
        return StandIn.server().received("GET getHotList").stream().filter(sent -> field(sent, "username").equals("hlann"))
                .map(sent -> field(sent, "type")).collect(Collectors.toList());
    }
}
