/*
 * Shows the signed-in user's result for a group gift box. launch packs the group id, box id, gift
 * total and an opened flag into an Intent, and initViews reads them back and attaches
 * OpenBoxGiftAdapter to the RecyclerView. Depending on the flag, initViews asks GroupPresenter
 * either to open the box or only to load its info. Both callbacks fill the avatar, amount and
 * status views, show an "N/total gifts opened" counter and pass the recipient list to the adapter
 * before hiding the loading indicator. The BaseView hooks stay empty, so results arrive only
 * through the LootBoxResult callbacks.
 */
package com.zenrafen.live.coco.module.message.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.OpenBoxGiftAdapter;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.BaseView;
import com.zenrafen.live.coco.model.bean.ErrorBody;
import com.zenrafen.live.coco.module.message.bean.LootBoxResultBean;
import com.zenrafen.live.coco.presenter.GroupPresenter;
import com.zenrafen.live.coco.ui.Gallery.DoubleUtils;
import com.zenrafen.live.coco.ui.TitleBar;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.ParamUtil;

public class OpenBoxGiftListActivity extends BaseActivity implements BaseView {

    /**
     * The group the box belongs to; it is sent to openLootBox and to the local group update after
     * opening.
     */
    String groupId;
    //礼物箱id
    String boxId;
    //礼物箱礼物的总数
    String lootNumber;
    //礼物箱是否已经打开
    String lootResult;

    GroupPresenter presenter;
    OpenBoxGiftAdapter adapter;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.img_head_box)
    ImageView img_head_box;
    @BindView(R.id.tex_diamonds_num)
    TextView tex_diamonds_num;
    @BindView(R.id.text_loot_fail)
    TextView text_loot_fail;
    @BindView(R.id.ll_box_success)
    LinearLayout ll_box_success;
    @BindView(R.id.txt_open_recyc)
    TextView txt_open_recyc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Does nothing when DoubleUtils reports a fast repeated click, so a double tap starts one
     * screen. The extra keys must match the ones read in initViews. context is cast to Activity to
     * apply the slide-in animation, so callers must pass an Activity.
     */
    public static void launch(Context context, String groupId, String boxId,String lootNumber,
                              String lootResult) {
        if (!DoubleUtils.isFastDoubleClick()) {
            Intent intent = new Intent(context, OpenBoxGiftListActivity.class);
            intent.putExtra("Chat_GroupId", groupId);
            intent.putExtra("box_id", boxId);
            intent.putExtra("box_loot_number", lootNumber);
            intent.putExtra("box_loot_result", lootResult);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_bottom, 0);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(2131034169)	//状态栏颜色
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected int getLayoutId() {
        return 2131361848;
    }

    @Override
    protected void initViews() {
        groupId = getIntent().getStringExtra("Chat_GroupId");
        boxId = getIntent().getStringExtra("box_id");
        lootNumber = getIntent().getStringExtra("box_loot_number");
        lootResult = getIntent().getStringExtra("box_loot_result");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OpenBoxGiftAdapter(this);
        recyclerView.setAdapter(adapter);

        titleBar.setLeftTextWithListener("Back", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Loading is shown before either request and is hidden only inside the callbacks.
        presenter = new GroupPresenter(this);
        presenter.showLoading();

        if(lootResult.equals("1")){
            presenter.openLootBox(boxId, groupId, new GroupPresenter.LootBoxResult() {
                @Override
                public void onResult(LootBoxResultBean lootBoxResultBean) {

                    // Updates the locally stored group entry for this user, group and box through
                    // GreenDaoUtil before the views change.
                    GreenDaoUtil.updateGroupImage(LocalUserInfo.getUserInfo().getUsername(), groupId, boxId);
                    ParamUtil.loadImage(LocalUserInfo.getUserInfo().getImageUrl(), OpenBoxGiftListActivity.this,
                            img_head_box, -1);

                    // Success code 1 shows the amount panel; 2, 3 and 4 all show the same failure
                    // text; any other value shows neither.
                    if(lootBoxResultBean.getSuccess() == 1){
                        ll_box_success.setVisibility(View.VISIBLE);
                        // Scans every recipient. A match with the signed-in user adds that amount
                        // to the local token balance and shows it, e.g. an entry with amount 5
                        // adds 5 tokens and displays "5".
                        for(int i=0; i < lootBoxResultBean.getUserList().size(); i++){
                            if(lootBoxResultBean.getUserList().get(i).getUsername().equals(LocalUserInfo.getUserInfo().getUsername())){
                                int num = lootBoxResultBean.getUserList().get(i).getAmount();
                                //及时更新User Infomation （diamond）的值
                                LocalUserInfo.addTokens(LocalUserInfo.getUserInfo(), num);
                                tex_diamonds_num.setText(lootBoxResultBean.getUserList().get(i).getAmount() + "");
                            }
                        }
                    }else if(lootBoxResultBean.getSuccess() == 2){
                        text_loot_fail.setVisibility(View.VISIBLE);
                    }else if(lootBoxResultBean.getSuccess() == 3){
                        text_loot_fail.setVisibility(View.VISIBLE);
                    }else if(lootBoxResultBean.getSuccess() == 4){
                        text_loot_fail.setVisibility(View.VISIBLE);
                    }

                    // The counter and list are set for every success code, so a failed open still
                    // lists who received gifts.
                    txt_open_recyc.setText(lootBoxResultBean.getUserList().size() + "/" + lootNumber + " gifts opened");
                    adapter.setNewData(lootBoxResultBean.getUserList());
                    presenter.hideLoading();
                }
            });
        }else{
            // The box is not opened here: this path only reads the current recipients and credits
            // no tokens.
            presenter.loadLootBoxInfo(boxId, new GroupPresenter.LootBoxResult() {
                @Override
                public void onResult(LootBoxResultBean lootBoxResultBean) {
                    ParamUtil.loadImage(LocalUserInfo.getUserInfo().getImageUrl(), OpenBoxGiftListActivity.this,
                                    img_head_box, -1);
                    // On this path, code 1 shows the status text instead of the amount panel;
                    // other codes leave the views unchanged and only hide loading.
                    if(lootBoxResultBean.getSuccess() == 1){
                        text_loot_fail.setVisibility(View.VISIBLE);
                        for(int i=0; i < lootBoxResultBean.getUserList().size(); i++){
                            // If the user is already a recipient, the status text says so and the
                            // amount panel is hidden, but the amount text is still filled.
                            if(lootBoxResultBean.getUserList().get(i).getUsername().equals(LocalUserInfo.getUserInfo().getUsername())){
                                text_loot_fail.setText("You have received your gift already");
                                ll_box_success.setVisibility(View.GONE);
                                tex_diamonds_num.setText(lootBoxResultBean.getUserList().get(i).getAmount() + "");
                            }
                        }
                        txt_open_recyc.setText(lootBoxResultBean.getUserList().size() + "/" + lootNumber + " gifts opened");
                        adapter.setNewData(lootBoxResultBean.getUserList());

                    }
                    presenter.hideLoading();
                }
            });
        }

    }

    /**
     * Left empty: both requests report through their LootBoxResult callbacks instead.
     */
    @Override
    public void onSuccess(Object body) {

    }

    @Override
    public void onError(ErrorBody error) {
    }

}
