package com.zenrafen.live.coco.module;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.greendao.gen.MessageGreenDao;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.service.CakeService;
import com.zenrafen.live.coco.common.service.ChatService;
import com.zenrafen.live.coco.common.socketio.SocketEmit;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.common.socketio.SocketKey;
import com.zenrafen.live.coco.model.bean.EventMessRefresh;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.common.WebActivity;
import com.zenrafen.live.coco.module.everyone.EveryoneFragment;
import com.zenrafen.live.coco.module.live.LiveFragment;
import com.zenrafen.live.coco.module.message.fragment.MessageFragment;
import com.zenrafen.live.coco.module.settings.DiscoverFragment;
import com.zenrafen.live.coco.module.settings.SettingsFragment;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.module.video.VideoFragment;
import com.zenrafen.live.coco.ui.NoScrollViewPager;
import com.zenrafen.live.coco.ui.TabButton;
import com.zenrafen.live.coco.utils.GreenDaoUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home screen: six tabs over a pager that only the tab buttons turn. Page i posts
 * EventType.Preview(i) when shown; the message badge counts unread private and group messages.
 */
public class MainActivity extends BaseActivity {
    TabButton tbEveryone;
    TabButton tbLive;
    TabButton tbMessage;
    TabButton tbSettings;
    TabButton tvVideo;
    TabButton tbDiscover;
    LinearLayout bottom;
    NoScrollViewPager viewPager;
    TextView tvBadage;

    private TabButton[] tabs;
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        // The signed-in user joins the IM server, and ChatService stores what arrives.
        if (!App.appFeatureFlagL) {
            LiveKit.init(this, getString(R.string.app_key), getUserLoginBean().getRongcloud_switch());
        }
        LiveKit.setCurrentUserId(getUserLoginBean().getUsername());
        LiveKit.reconnect();
        // The user also joins the app's socket.io server, whose pushes the SocketEmit listeners handle.
        SocketIM.getInstance().fetchServerAndConnect(new SocketIM.GetSocketCallBack() {
            @Override
            public void onReady() {
                SocketIM.getInstance().addListener("cmd-discover-alert", SocketEmit.discoverAlertListener);
                SocketIM.getInstance().addListener(SocketKey.updateUserStatusCommand, SocketEmit.userStatusListener);
                SocketIM.getInstance().addListener("system_pushDb", SocketEmit.systemPushDbListener);
                SocketIM.getInstance().addListener("cmd-group-alert", SocketEmit.groupAlertListener);
                SocketIM.getInstance().addListener("cmd-invite-broadcast", SocketEmit.inviteListener);
                SocketIM.getInstance().addListener("cmd_system_alert", SocketEmit.systemAlertListener);
                SocketIM.getInstance().addListener("cmd_logout", SocketEmit.logoutListener);
            }
        });
        startService(new Intent(this, ChatService.class));
        startService(new Intent(this, CakeService.class));
        tabs = new TabButton[]{tbEveryone, tbLive, tvVideo, tbMessage, tbSettings, tbDiscover};
        fragments.add(new EveryoneFragment());
        fragments.add(new LiveFragment());
        fragments.add(new VideoFragment());
        fragments.add(new MessageFragment());
        fragments.add(new SettingsFragment());
        fragments.add(new DiscoverFragment());
        viewPager.setPagingEnabled(false);
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabs[0].setChecked(true);
        // The pages subscribe once their views exist, after the first layout.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventType.Preview(0));
                refreshBadge(new EventMessRefresh.BadageRefresh());
            }
        });
    }

    public void tabChanged(View view) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == view) {
                selectTab(i);
                return;
            }
        }
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setChecked(i == index);
        }
        viewPager.setCurrentItem(index, false);
        EventBus.getDefault().post(new EventType.Preview(index));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshBadge(EventMessRefresh.BadageRefresh refresh) {
        String selfName = getLoginBean().getUsername();
        long unread = GreenDaoUtil.messageDao.queryBuilder()
                .where(MessageGreenDao.Properties.Selfname.eq(selfName), MessageGreenDao.Properties.Read.eq(0))
                .count()
                + GreenDaoUtil.getUnreadGroups(selfName).size();
        if (unread > 0) {
            tvBadage.setText(String.valueOf(unread));
            tvBadage.setVisibility(View.VISIBLE);
        } else {
            tvBadage.setVisibility(View.GONE);
        }
    }

    public void openWebPage(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("weB_Url", url);
        startActivity(intent);
    }

    public void openBuyToken() {
        startActivity(new Intent(this, BuyTokenActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SettingsActivity, started with 3000, answers 3001 when left through its exit item.
        if (requestCode == 3000 && resultCode == 3001) {
            getApp().logout(this);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
