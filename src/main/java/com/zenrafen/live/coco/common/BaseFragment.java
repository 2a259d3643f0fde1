/*
 * Base for the app's fragments: it inflates the subclass layout, registers with EventBus, binds
 * ButterKnife views and runs the subclass's lazyLoad. In onViewCreated, a fragment that opts into
 * immediate loading sets isFirstLoad and isPrepared and calls tryLoad, which runs lazyLoad only
 * once isVisible is also true. Any other fragment calls lazyLoad at once. setUserVisibleHint keeps
 * isVisible current and, through onVisible, retries tryLoad. Helpers reach the hosting
 * BaseActivity, the App and its WorkerThread for the RTC engine, and onDestroy undoes the EventBus
 * registration, the view binding and the status-bar setup.
 */
package com.zenrafen.live.coco.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.common.agora.EngineConfig;
import com.zenrafen.live.coco.common.agora.MyEngineEventHandler;
import com.zenrafen.live.coco.common.agora.WorkerThread;
import com.zenrafen.live.coco.model.bean.UserLoginBean;

import io.agora.rtc.RtcEngine;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

	public BaseActivity activity;
	private Unbinder unbinder;
	protected boolean isVisible;
	protected boolean isPrepared;
	protected boolean isFirstLoad;
    protected ImmersionBar mImmersionBar;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a BaseActivity; any other host makes this cast throw
		// ClassCastException, and useImmersionBar depends on this field being set.
		activity = (BaseActivity)context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// onCreateView can run again on the same instance when its view is rebuilt, and EventBus
		// throws if the same subscriber is registered twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        getRtcEngine();
		// A rebuilt view first drops the old binding, so fields never point into a discarded view
		// hierarchy.
		if (unbinder != null) {
			unbinder.unbind();
		}
		unbinder = ButterKnife.bind(this, view);

    	// Example for an immediate fragment: if setUserVisibleHint(true) arrives before this
    	// point, tryLoad there does nothing because isFirstLoad is still false, and the call below
    	// then loads. If the hint arrives later, onVisible loads instead.
    	if (isImmediateLoad()) {
    		isFirstLoad = true;
            isPrepared = true;
            tryLoad();
    	}else {
            lazyLoad();
            if (useImmersionBar()) {
                initImmersionBar();
            }
        }
	}

    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.navigationBarWithKitkatEnable(false)
                .init();
    }

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if(this.getUserVisibleHint()) {
			isVisible = true;
            onVisible();
        } else {
			isVisible = false;
            onInvisible();
        }
	}
	/**
	 * 是否立即加载
	 */
	protected boolean isImmediateLoad(){return false;}

	protected boolean useImmersionBar(){ return activity.isImmersionEnabled();}

	protected abstract int getLayoutId();
	// 实现Fragment数据的缓加载
	protected abstract void lazyLoad();
	protected void onVisible(){
		tryLoad();
	}
    protected void onInvisible(){}

	private void tryLoad(){
		if(isVisible && isFirstLoad){
			// Cleared before lazyLoad, so later visibility changes never load again.
			isFirstLoad = false;
			lazyLoad();
		}
		// Unlike the data load, the status bar is set up again on every visible pass once the view
		// is prepared.
		if (isVisible && isPrepared && useImmersionBar()) {
            initImmersionBar();
        }
	}

	// 获取用户
	protected UserLoginBean getLoginUser() {
		// A detached fragment falls back to the app-wide login bean.
		return getActivity() != null ? ((BaseActivity) getActivity()).getLoginBean() : App.getUserLoginBean();
	}

	public void showToast3(String message) {
		Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
	}

	public void showToastResId(int resId) {
		Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
	}

	public void showDialog(String message, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(getActivity())
				.setMessage(message)
				.setPositiveButton("ok", listener)
				.show();
	}

	public void showAlert(String message) {
		showDialog(message, null);
	}
	//获取Application  对象 
	protected App getApp() {
		// Returns null when detached, and the engine helpers below dereference it directly, so
		// they need an attached fragment.
		return getActivity() != null ? (App) getActivity().getApplication() : null;
	}
    
	protected final RtcEngine getRtcEngine() {
		return getApp().getWorkerThread().getRtcEngine();
	}

	protected final WorkerThread getWorkerThread()
	 {
		return getApp().getWorkerThread();
	}

	protected final EngineConfig getEngineConfig()
	 {
		return getApp().getWorkerThread().getEngineConfig();
	}

	protected final MyEngineEventHandler getEventHandler() 
		{
		return getApp().getWorkerThread().getEventHandler();
	}

	protected final void switchCamera2() 
		{
		getRtcEngine().switchCamera();
	}

	 /**
	  * By default the back press is reported as not handled.
	  */
	 public boolean handleBackPressed() 
	{
		return false;
	}
	 
	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
		EventBus.getDefault().unregister(this);
		unbinder.unbind();

        // mImmersionBar is set only if initImmersionBar ran.
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void showwindow(UnUse unUse) {	
	}
	public class  UnUse{}
}
