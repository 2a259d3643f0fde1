/*
 * Hosts a ChatGroupFragment for the group id passed through the "Chat_GroupId" extra. The static
 * start method builds that intent. Back is ignored while this screen is shown.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.app.Activity;
import android.content.Intent;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.module.message.fragment.ChatGroupFragment;

public class ChatGroupActivity extends BaseActivity {
    ChatGroupFragment chatFragment;

    /**
     * Callers should use this to open the screen, so the fragment receives its group id under the
     * expected extra key.
     */
    public static void start(Activity activity, String group_id) {
        Intent intent = new Intent(activity, ChatGroupActivity.class);
        intent.putExtra("Chat_GroupId", group_id);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return 2131361824;
    }

    /**
     * Returning false opts this screen out of hiding the keyboard when the user touches it.
     */
    @Override
    protected boolean shouldHideKeyboardOnTouch() {
        return false;
    }

    @Override
    protected void initViews() {
        // A missing extra passes null as the group id to the fragment.
        chatFragment = ChatGroupFragment.newInstance(getIntent().getStringExtra("Chat_GroupId"));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content, chatFragment)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // back navigation is disabled here
    }
}
