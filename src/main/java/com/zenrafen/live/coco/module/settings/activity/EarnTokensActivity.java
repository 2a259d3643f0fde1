package com.zenrafen.live.coco.module.settings.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.LoginApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.common.dialog.RateDialog;
import com.zenrafen.live.coco.model.bean.EarnCreditMenu;
import com.zenrafen.live.coco.ui.TitleBar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ways to earn free tokens, as the server's earn-credit menu offers them: each offered way (flag 1)
 * is a row with its reward. Inviting opens InviteFriendActivity, reviewing the rate dialog, and the
 * social ways share the user's profile link.
 */
public class EarnTokensActivity extends BaseActivity {

    static final int INVITE = 0;
    static final int REVIEW = 1;
    static final int SHARE = 2;

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.lv_earn)
    ListView lvEarn;

    LoginApiService apiService;
    ArrayAdapter<String> adapter;
    List<Integer> actions = new ArrayList<>();
    RateDialog rateDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_earn_tokens;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this)
                .titleBar(titleBar)
                .statusBarColor(R.color.bg_title_bar)
                .keyboardEnable(true);
        immersionBar.init();
    }

    @Override
    protected void initViews() {
        titleBar.setLeftTextWithListener(getResources().getString(R.string.back), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setTitleRes(R.string.earn_tokens);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        lvEarn.setAdapter(adapter);
        lvEarn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                earn(actions.get(position));
            }
        });

        apiService = ServiceGenerator.createRxService(LoginApiService.class);
        apiService.getEarnCreditMenu(getLoginBean().getUsername(), App.hs2Token).enqueue(new Callback<EarnCreditMenu>() {
            @Override
            public void onResponse(Call<EarnCreditMenu> call, Response<EarnCreditMenu> response) {
                EarnCreditMenu menu = response.body();
                if (menu == null) {
                    showToast(R.string.network_error);
                    return;
                }
                showMenu(menu);
            }

            @Override
            public void onFailure(Call<EarnCreditMenu> call, Throwable t) {
                showToast(R.string.network_error);
            }
        });
    }

    void showMenu(EarnCreditMenu menu) {
        List<String> rows = new ArrayList<>();
        actions.clear();
        addRow(rows, menu.getInvite(), R.string.earn_invite, menu.getInvite_token(), INVITE);
        addRow(rows, menu.getReview(), R.string.earn_review, menu.getReview_token(), REVIEW);
        addRow(rows, menu.getLike_facebook(), R.string.earn_like_facebook, menu.getLike_facebook_token(), SHARE);
        addRow(rows, menu.getPost_facebook(), R.string.earn_post_facebook, menu.getPost_facebook_token(), SHARE);
        addRow(rows, menu.getPost_twitter(), R.string.earn_post_twitter, menu.getPost_twitter_token(), SHARE);
        addRow(rows, menu.getFollow_twitter(), R.string.earn_follow_twitter, menu.getFollow_twitter_token(), SHARE);
        adapter.clear();
        adapter.addAll(rows);
    }

    private void addRow(List<String> rows, int offered, int label, int tokens, int action) {
        if (offered == 1) {
            rows.add(getString(label, tokens));
            actions.add(action);
        }
    }

    void earn(int action) {
        switch (action) {
            case INVITE:
                startActivity(new Intent(this, InviteFriendActivity.class));
                break;
            case REVIEW:
                if (rateDialog == null) {
                    rateDialog = new RateDialog(this);
                }
                rateDialog.show();
                break;
            default:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title_text));
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_content, getLoginBean().getProfileshare_url()));
                startActivity(Intent.createChooser(share, getString(R.string.share_title_text)));
                break;
        }
    }
}
