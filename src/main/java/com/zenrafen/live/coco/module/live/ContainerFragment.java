/*
 * A tab fragment that holds a ViewPager of child fragments and buttons for stories, starting a
 * public live room, and recording video. The pager, its adapter and the page list are set up in
 * lazyLoad, which also hides four header views. Starting a public room checks three conditions in
 * order, and only then opens LiveRoomActivity. An EventBus WatchBack event moves the pager to
 * index 1. Several click handlers use the activity field that lazyLoad sets.
 */
package com.zenrafen.live.coco.module.live;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.BaseFragment;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.module.MainActivity;
import com.zenrafen.live.coco.module.live.activity.LiveRoomActivity;
import com.zenrafen.live.coco.module.message.activity.RecordVideoActivity;
import com.zenrafen.live.coco.module.settings.activity.ProfileActivity;
import com.zenrafen.live.coco.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContainerFragment extends BaseFragment {
    /**
     * The pages, in order. The adapter reads this list every time it asks for a page or a count,
     * so the adapter reflects any later additions after it is notified of the change.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    @BindView(R.id.vp)
    ViewPager vp;
    /**
     * Set only in lazyLoad. Before that it is null, and the dialogs and intents below need it.
     */
    MainActivity activity;
    @BindView(R.id.item_stories)
    View itemStories;
    @BindView(R.id.item_watch)
    View itemWatch;
    @BindView(R.id.iv_start_public)
    View ivStartPublic;
    @BindView(R.id.iv_record_video)
    View ivRecordVideo;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    FragmentPagerAdapter pagerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_container;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons at 0.2 alpha. init() must come after the builder calls for these
        // settings to take effect.
        mImmersionBar = ImmersionBar.with(this)
                .titleBar(2131231807)
                .statusBarDarkFont(true)
                .statusBarAlpha(0.2f);
        mImmersionBar.init();
    }


    @Override
    public boolean handleBackPressed() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        // This cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        activity = (MainActivity) getActivity();
        fragments.add(new WatchFragment());
        // Uses the child fragment manager because the pages are nested inside this fragment and
        // not inside the activity.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                return super.instantiateItem(container, position);
            }

        };
        vp.setAdapter(pagerAdapter);
        // Keeps up to two pages on each side of the current one alive when they scroll off screen.
        vp.setOffscreenPageLimit(2);
        // ViewPager clamps the index to count minus one. With only the WatchFragment added above,
        // index 1 shows page 0.
        vp.setCurrentItem(1, false);
        // The stories tab, record button, watch tab and tip are all hidden, so their click
        // handlers can run only if another part of the code shows these views again.
        itemStories.setVisibility(View.GONE);
        ivRecordVideo.setVisibility(View.GONE);
        itemWatch.setVisibility(View.GONE);
        tvTip.setVisibility(View.GONE);
    }

    @OnClick
    public void toStories() {
        vp.setCurrentItem(0, true);
    }

    @OnClick
    public void toWatch() {
    }

    @OnClick
    public void toStartPublicChat() {
        // The checks run in order, and the first one that fails shows its own dialog. A
        // showBroadcast value of 0 shows the note the login user carries. An empty image URL
        // offers to open ProfileActivity. A false result from requestMissingPermissions offers the
        // app's system settings page. Only when all three pass does the live room start.
        if (getLoginUser().getShowBroadcast() == 0) {
            new AlertDialog.Builder(activity)
                    .setMessage(getLoginUser().getBroadCastErrorNote())
                    .setNegativeButton(2131689671, null)
                    .show();
        } else if (TextUtils.isEmpty(getLoginUser().getImageUrl())) {
            new AlertDialog.Builder(activity)
                    .setMessage(2131689666)
                    .setPositiveButton(2131689658, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(activity, ProfileActivity.class));
                        }
                    })
                    .setNegativeButton(2131689562, null)
                    .show();
        } else if (!ActivityUtil.requestMissingPermissions(activity)) {
            new AlertDialog.Builder(activity)
                    .setMessage(2131689667)
                    .setPositiveButton(2131689659, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Builds a package: URI for this app so the system opens its app
                            // details screen.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.fromParts("package", activity.getPackageName(), null));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(2131689562, null)
                    .show();
        } else {
            Intent intent = new Intent(activity, LiveRoomActivity.class);
            Bundle bundle = new Bundle();
            // The key is matched case-sensitively, so any reader of this extra must use exactly
            // "LiVE_TypE".
            bundle.putInt("LiVE_TypE", 1001);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @OnClick
    public void toRecordVideo() {
        getWorkerThread().preview2(false, null, 0);
        startActivity(new Intent(activity, RecordVideoActivity.class));
    }

    /**
     * Runs on the main thread because it changes the ViewPager. It fires only while this fragment
     * is registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void watchBack(EventType.WatchBack eventType) {
        vp.setCurrentItem(1, true);
    }
}
