/*
 * Runs a dialog-style private chat with the user passed in the intent, sized to seventy percent of
 * the screen in each direction. Sent text is built into a chat JSON string, delivered through
 * LiveKit.sendPrivateMessage and appended to the list as the local user's own message. Incoming
 * MasterChat events of type typeOneHundred are appended as the other side's messages, and an event
 * of type typeNinetyEight closes the screen. App.appFeatureFlagP stays true while the screen is
 * open. onDestroy resets it and releases the EventBus and keyboard registrations made in initChat.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.MasterChatAdapter;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.RongJsonBean;
import com.zenrafen.live.coco.module.message.bean.MasterChatBean;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.Screens;

import io.rong.message.TextMessage;

import java.util.Random;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterChatActivity extends Activity implements ViewTreeObserver.OnGlobalLayoutListener{

    MasterChatAdapter adapter;
    RongJsonBean userBean;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.masterchat_listview)
    RecyclerView lv;
    @BindView(R.id.masterchat_et)
    EditText etmsg;
    @BindView(R.id.seechathostact_img)
    LinearLayout bottomLinear;
    @BindView(R.id.root_linear)
    LinearLayout rootLinear;

    /**
     * The sender fields come from the logged-in user and are written into each outgoing message.
     * targetUsername is the recipient, taken from the intent bean.
     */
    String userName, nickName, gender, avatarUrl, targetUsername;

    /**
     * Supplies the first argument of each built message: a random int turned into a string.
     */
    Random random = new Random();
    Unregistrar keyboardUnregistrar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not close it.
        setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_master_chat);
        ButterKnife.bind(this);

        int screenWidth = Screens.getScreenWidth(this);
        int screenHeight = Screens.getScreenHeight(this);
        ViewGroup.LayoutParams lp = rootLinear.getLayoutParams();
        // For example, a 1080 x 1920 screen gives a 756 x 1344 content box; the int cast drops any
        // fraction.
        lp.width = (int) (screenWidth * 0.7);
        lp.height = (int) (screenHeight * 0.7);

        rootLinear.setLayoutParams(lp);

        Window win = this.getWindow();//获取布局相关的参数
        win.setGravity(Gravity.CENTER);//居中显示
        WindowManager.LayoutParams lps = win.getAttributes();
        // The window itself fills the screen, while the root keeps the seventy percent size set
        // above.
        lps.height = WindowManager.LayoutParams.MATCH_PARENT;
        lps.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lps);//设置参数


        initChat();
    }


    protected void initChat() {
        // The callback does nothing. The returned Unregistrar is released in onDestroy.
        keyboardUnregistrar = KeyboardVisibilityEvent.registerEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {

            }
        });
        Mlog.logError("-----------------------------MasterChat");
        EventBus.getDefault().register(this);
        // Stays true until onDestroy resets it.
        App.appFeatureFlagP = true;

        titleBar.setTitleText("Moderator");
        // The intent must carry this extra. Without it, userBean is null and the getUsername call
        // below fails.
        userBean = (RongJsonBean) getIntent().getSerializableExtra("UseR_bEan");
        userName = LocalUserInfo.getUserInfo().getUsername();
        nickName = LocalUserInfo.getUserInfo().getNickname();
        gender = LocalUserInfo.getUserInfo().getGender() + "";
        avatarUrl = LocalUserInfo.getUserInfo().getImageUrl();
        targetUsername = userBean.getUsername();
        adapter = new MasterChatAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
        lv.setLayoutManager(manager);
        adapter.bindToRecyclerView(lv);

        etmsg.setInputType(InputType.TYPE_CLASS_TEXT);
        etmsg.setImeOptions(EditorInfo.IME_ACTION_SEND);
        etmsg.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView tv, int id, KeyEvent event) {
                String msg = etmsg.getText().toString().trim();
                // Blank or whitespace-only input sends nothing, but the action is still consumed
                // by returning true.
                if (!TextUtils.isEmpty(msg)) {
                    String rongMessage = RongJsonUtil.buildChatJson(String.valueOf(random.nextInt()), msg, RongJsonUtil.typeOneHundred, userName, nickName, gender, avatarUrl, "0", System.currentTimeMillis() + "");
                    RongJsonBean rongJsonBean = RongJsonUtil.parseRongJson(rongMessage);
                    LiveKit.sendPrivateMessage(TextMessage.obtain(rongMessage), targetUsername);
                    // The sent message is shown straight away, flagged true as the local user's
                    // own, without waiting for any reply.
                    adapter.addMessage(new MasterChatBean(rongJsonBean, true));
                    etmsg.setText("");
                }
                return true;
            }
        });

        lv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                Mlog.logError("recyclerView:" + bottom + "----" + oldBottom + "------" + top + "--------" + oldTop);
                // A shrinking bottom edge, as when the keyboard opens, scrolls to the last
                // message. An empty list is skipped because size - 1 would be -1.
                if (bottom<oldBottom){
                    int size = adapter.getData().size();
                    if (size>0){
                        lv.smoothScrollToPosition(size - 1);
                    }
                }

            }
        });

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMessage(final EventType.MasterChat masterChat) {
        RongJsonBean rongJsonBean = masterChat.rongJsonBean;
        // Message types other than these two are ignored.
        if (rongJsonBean.getType().equals(RongJsonUtil.typeNinetyEight)) {
            // Focus is cleared first, and finish runs 100 ms later rather than at once.
            etmsg.clearFocus();
            etmsg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 100);

        } else if (rongJsonBean.getType().equals(RongJsonUtil.typeOneHundred)) {
            MasterChatBean masterChatBean = new MasterChatBean(rongJsonBean, false);
            adapter.addMessage(masterChatBean);
        }
    }


    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        App.appFeatureFlagP = false;
        EventBus.getDefault().unregister(this);
        if (keyboardUnregistrar != null) {
            keyboardUnregistrar.unregister();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch first hides the soft keyboard. When nothing has focus, getCurrentFocus
        // returns null; the resulting exception is caught so the touch is still dispatched.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        try {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){
            e.fillInStackTrace();
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onGlobalLayout() {
        Mlog.logError("-----------------------------------");
    }
}
