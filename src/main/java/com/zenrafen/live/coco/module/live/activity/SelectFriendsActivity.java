/*
 * Lets the user pick which followed friends may see a post, or choose all of them, and hands that
 * choice back to the calling screen. On start, a delayed auto-refresh requests both the follow
 * count and the first friend page. The presenter answers through showList, and the container
 * appears only once both the count and the list have arrived. Later pages are appended as the list
 * scrolls. The choice leaves through the static fields checkAllFlag and selectedIds plus an
 * is_check_all extra on a result with code 1; a choice made on the secret party screen comes back
 * the same way through onActivityResult.
 */
package com.zenrafen.live.coco.module.live.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.design.R;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zenrafen.live.coco.adapter.ChooseToSecretAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.model.bean.CommonBean;
import com.zenrafen.live.coco.model.bean.PageBean;
import com.zenrafen.live.coco.model.bean.SimpleFriend;
import com.zenrafen.live.coco.model.biz.impl.IFollowBiz;
import com.zenrafen.live.coco.module.message.view.LoadView;
import com.zenrafen.live.coco.presenter.SelectFollowerPresenter;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 选择可发布的朋友
 */
public class SelectFriendsActivity extends BaseActivity implements LoadView<SimpleFriend> {
    /**查询后全选标识**/
    public static String checkAllFlag = "1";

    /**选择的好友id**/
    public static String selectedIds = "";

    /**选择秘密派对**/
    @BindView(2131231430)
    TextView scretText;

    /**好友列表适配器**/
    ChooseToSecretAdapter adapter;

    /**返回值**/
    Intent resultIntent;

    /**全选按钮**/
    @BindView(2131230912)
    CheckBox checkBox;

    /**选择可发布的朋友个数**/
    @BindView(2131231632)
    TextView tvMsg;

    /**底层容器**/
    @BindView(R.id.container)
    View container;
    /**朋友列表**/
    @BindView(2131231289)
    RecyclerView lv;

    /**
     * Paging state handed to the presenter on every load; load-more asks it whether another page
     * exists.
     */
    PageBean page = new PageBean(50);
    SelectFollowerPresenter presenter;

    /**是否有数量**/
    boolean hasCount;
    /**是否有朋友数字列表**/
    boolean hasList;

    /**刷新布局**/
    @BindView(2131231239)
    SmartRefreshLayout  layout;
    @Override
    protected int getLayoutId() {
        return 2131361867;
    }

    @Override
    protected boolean isImmersionEnabled()
    {
        return false;
    }

    @Override
    protected void initViews() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The flag is static and outlives earlier instances of this screen, so each start resets
        // it to "1" (select-all off) to match the unchecked box.
        checkAllFlag = "1";
        tvMsg.setVisibility(View.GONE);
        // followBiz must be set before the first refresh fires, because requestFriends uses it
        // without a null check.
        followBiz = new IFollowBiz();
        presenter = new SelectFollowerPresenter(this);
        adapter = new ChooseToSecretAdapter(this);
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.setAdapter(adapter);


        //初始化回传数据
        resultIntent = new Intent();
        // Further pages come from the adapter's own load-more listener below, so the refresh
        // layout only handles the pull-down load.
        layout.setEnableLoadMore(false);
        //刷新布局监听事件
        layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Until the first page has arrived, a refresh loads both the count and the first
                // page. Once the list is loaded, a refresh only ends the spinner, since later
                // pages come through load-more.
                if(!hasList){
                    requestFriends();
                    presenter.loadFollowerPage(page);
                }else{
                    layout.finishRefresh();
                }
            }
        });
        // The first load starts 150 ms after setup by triggering the refresh programmatically,
        // which runs the listener above.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                layout.autoRefresh();
            }
        }, 150);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Results come back through showList, where any retCode other than 0 is treated as
                // a further page and appended.
                if (page.hasNext()) {
                    presenter.loadFollowerPage(page);
                } else {
                    adapter.loadMoreEnd();
                }
            }
        }, lv);

        /**全选监听事件**/
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means select-all and is stored as "0"; unchecked is "1". CompoundButton
                // fires this listener while toggling, before click listeners run, so checked()
                // already sees the new value.
                if(isChecked){
                    checkAllFlag = "0";
                }else{
                    checkAllFlag = "1";
                }
            }
        });

        // Draws the icon at 40 by 40 pixels on the left side only, replacing any other compound
        // drawables of the box.
        Drawable drawable = getResources().getDrawable(2131165372);
        drawable.setBounds(0,0,40,40);//左、上、右、下边界
        checkBox.setCompoundDrawables(drawable,null,null,null);//只放左边
    }

    /**
     * Opens the secret party screen with request code 1, but only when nothing is chosen yet. With
     * select-all on, or with any friend checked, an alert is shown instead and nothing starts; the
     * result returns through onActivityResult.
     */
    @OnClick
    public void selectScretFriens(){
        List<SimpleFriend> list = adapter.getFriends();
        if(!checkAllFlag.equals("0")){
            // 已有选中的好友时提示
            for(SimpleFriend simpleFriend : list){
                if(simpleFriend.isChecked()){
                    AlertDialogUtil.showAlert(SelectFriendsActivity.this,
                            "The choices you hava made");
                    return;
                }
            }
        }else{
            AlertDialogUtil.showAlert(SelectFriendsActivity.this,
                    "The choices you hava made");
            return;
        }

        Intent secretIntent = new Intent(this, SecretPartyActivity.class);
        secretIntent.putExtra("type", "selectfriends");
        startActivityForResult(secretIntent, 1);
    }
    /**
     * Created in initViews and used only by requestFriends.
     */
    IFollowBiz followBiz;
    /**获取好友总数**/
    public void requestFriends() {
        // The count is fetched on the io scheduler and delivered on the main thread; the raw
        // Subscriber receives Object, so onNext casts it to CommonBean.
        followBiz.getFollowCount(getLoginBean().getUsername())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (isFinishing()) return;
                        // A failed count still ends the refresh and leaves the list as it is.
                        // hasCount stays false, so the container stays hidden.
                        layout.finishRefresh();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleCount((CommonBean) o);
                    }

                    public void handleCount(CommonBean commonBean) {
                        // A finishing screen or a null bean is ignored, which leaves hasCount
                        // false and the container hidden.
                        if (isFinishing() || commonBean == null)
                            return;
                        showTotalCount(commonBean.getCount());
                    }
                });
    }

    @SuppressLint("StringFormatInvalid")
    public void showTotalCount(int count) {
        // The string resource is a format that takes the count as its argument; the
        // StringFormatInvalid lint check is suppressed for this lookup.
        String fmt = getString(2131689680);
        tvMsg.setText(String.format(fmt, count));
        tvMsg.setVisibility(View.VISIBLE);
        hasCount = true;
        updateContainerVisibility();
    }

    /**
     * Handles the first page: it ends the spinner, replaces the adapter data, marks the list as
     * loaded, and then disables the refresh layout view.
     */
    public void setFriendList(List<SimpleFriend> data) {
        layout.finishRefresh();
        adapter.setNewData(data);
        hasList = true;
        updateContainerVisibility();
        layout.setEnabled(false);
    }

    /**
     * The container is made visible only here, once both the count and the first page are in;
     * nothing here hides it again.
     */
    public void updateContainerVisibility() {
        /**两个都加载完成时显示容器**/
        if (hasCount && hasList) {
            container.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the confirm, cancel and select-all views wired in the binding, telling them apart by
     * view id.
     */
    @OnClick
    public void checked(View view){
        switch (view.getId()){
            // This is the view the binding keeps as viewConfirm. With select-all on, it returns
            // code 1 and is_check_all "0" at once, leaving selectedIds as it was.
            case 2131231670:
                if(checkAllFlag.equals("0")){
                    Intent it = new Intent();
                    it.putExtra("is_check_all", checkAllFlag);
                    setResult(1,it);
                    finish();
                    break;
                }
                final StringBuffer ids = new StringBuffer();
                // Otherwise it joins the usernames of the checked friends. Unchecked ones map to
                // null and are skipped, and each kept name is trimmed and followed by a comma; for
                // example, checked names "amy " and "bo" give "amy,bo,".
                Observable.from(adapter.getFriends())
                        .map(new Func1<SimpleFriend, String>() {
                            @Override
                            public String call(SimpleFriend simpleFriend) {
                                if (simpleFriend.isChecked()) return simpleFriend.getUsername();
                                return null;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {
                                // Runs on the main thread after every friend has passed through
                                // the map, so ids is complete here.
                                returnSelectedIds(ids.toString());
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(String s) {
                                appendId(s);
                            }
                            void appendId(String username) {
                                if (username != null)
                                    ids.append(username.trim() + ",");
                            }
                        });
                break;
            // This is the view kept as viewCancel: it returns RESULT_OK with no data, unlike the
            // code 1 used when a choice is made.
            case 2131231574:
                setResult(RESULT_OK);
                finish();
                break;
            // This is the select-all box itself. Its change listener has already updated the flag,
            // so this applies the box's new state to every row.
            case 2131230912:
                if(checkAllFlag.equals("0")){
                    adapter.setAllChecked(true);
                }else{
                    adapter.setAllChecked(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * An empty string means no friend was checked, so an alert is shown and the screen stays open.
     * Otherwise the ids go into the static selectedIds, and the result carries is_check_all, which
     * is "1" on this path because the "0" case returns earlier.
     */
    public void returnSelectedIds(String ids) {
        Mlog.logInfo("ids:" + ids);
        if (!TextUtils.isEmpty(ids)) {
            Intent i = new Intent();
            selectedIds = ids;
            i.putExtra("is_check_all", checkAllFlag);
            setResult(1, i);
            finish();
        }
        else {
            AlertDialogUtil.showAlertResId(SelectFriendsActivity.this, 2131689526);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        // A code 1 result from the secret party screen replaces selectedIds with its "ids" extra
        // and is passed on as a code 1 result with is_check_all "1".
        if(requestCode == 1 && resultCode == 1){

            Intent it = new Intent();
            selectedIds = data.getStringExtra("ids");
            it.putExtra("is_check_all", "1");
            setResult(1,it);
            finish();

        }

    }

    @Override
    public void showList(List<SimpleFriend> list, int retCode) {
        // retCode 0 marks the first page, which replaces the data; any other code appends a
        // further page.
        if (retCode == 0) {
            setFriendList(list);
        } else {
            // With select-all on, the rows of a newly arrived page are checked before they are
            // added, so they match the rows already selected.
            if(checkAllFlag.equals("0")){
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setChecked(true);
                }

            }
            adapter.addData(list);
            adapter.loadMoreComplete();
        }

    }

    @Override
    public void showError(Throwable e, int direct) {

    }
}
