/*
 * Shows the current user's followers in a paged, pull-to-refresh list and returns the one the user
 * picks. A refresh clears pageData and fetches again, and load-more fetches with the existing
 * pageData. onFollowersLoaded appends each page, updates the adapter and stops the indicators. The
 * pick arrives as an EventBus SelectFriend event, so the activity registers in initView and
 * unregisters in onDestroy, and the chosen user goes back with result code 1.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.content.Intent;
import android.view.WindowManager;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.FollowListAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.FollowUserBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.biz.FollowBiz;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectFriendActivity extends BaseActivity {
	@BindView(R.id.layout) SmartRefreshLayout layout;
	@BindView(R.id.lv)     ListView           lv;
	FollowListAdapter followAdapter;
	FollowBiz         followBiz;
	/**
	 * Page size 30; this is the length onFollowersLoaded compares each page against.
	 */
	PageBean<FollowUserBean> pageData = new PageBean<>(30);
	Intent resultIntent;


	@Override
	protected int getLayoutId() {
		return R.layout.activity_friend;
	}

	@Override
	protected boolean hasToolbar() {
		return false;
	}

	@Override
	protected void initView() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		EventBus.getDefault().register(this);
		followBiz = new IFollowBiz();
		followAdapter = new FollowListAdapter(this, getUserInfo().getUsername());
		lv.setAdapter(followAdapter);
		resultIntent = new Intent();
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageData.clear();
                loadFollowers();
            }
        });
        layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadFollowers();
            }
        });
        // After 150 ms, autoRefresh shows the refresh header and fires onRefresh, which loads the
        // first page.
        layout.postDelayed(new Runnable() {
	        @Override
	        public void run() {
		        layout.autoRefresh();
	        }
        }, 150);
    }
	public void loadFollowers(){
		followBiz.getFollowers(getUserInfo().getUsername(), pageData)
		         .subscribeOn(Schedulers.io())
		         .observeOn(AndroidSchedulers.mainThread())
		         .subscribe(new Subscriber<ArrayList<FollowUserBean>>() {
			         @Override
			         public void onCompleted() {

			         }

			         @Override
			         public void onError(Throwable e) {
				         e.printStackTrace();
				         // Errors are printed and still reported as a null page so the indicators
				         // stop; the isFinishing check skips UI work once the screen is closing.
				         if(!isFinishing())
					         onFollowersLoaded(null);
			         }

			         @Override
			         public void onNext(ArrayList<FollowUserBean> fu) {
				         if(!isFinishing())
				        	 onFollowersLoaded(fu);
			         }
		         });
	}
	public void onFollowersLoaded(ArrayList<FollowUserBean> data){
		// finishRefresh runs only while the list is empty, which is the first page after a refresh
		// cleared it; finishLoadMore is always called.
		if(pageData.getData().size() == 0)layout.finishRefresh();
		layout.finishLoadMore();

		// A null page adds nothing and keeps the current items. With a page size of 30, a page of
		// 12 ends load-more, while exactly 30 leaves it open.
		if(data != null){
			pageData.addData(data);
			followAdapter.setItems(pageData.getData());
			// A short page means there is nothing more to load
			if(data.size() < pageData.getPageSize())
				layout.finishLoadMoreWithNoMoreData();
		}
	}



	/**
	 * The back view in the layout is bound here too, so it acts like the system Back key.
	 */
	@OnClick(R.id.back) @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Runs on the main thread; the chosen user goes into the "UseR_bEan" extra with result code 1,
	 * and the screen closes.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void selected(EventType.SelectFriend s){
		resultIntent.putExtra("UseR_bEan", s.user);
		setResult(1, resultIntent);
		finish();
	}


	@Override
	protected void onDestroy() {
		// Unregistering matches the register call in initView, so no events reach a destroyed
		// activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
