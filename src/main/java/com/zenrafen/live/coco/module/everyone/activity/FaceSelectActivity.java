/*
 * Lets the user pick Facebook friends to send a game request to. initViews wires a
 * GameRequestDialog to a CallbackManager, then fetches /me/invitable_friends asynchronously; each
 * returned friend becomes a FaceSelectBean in the shared faces list, which the FaceSelectAdapter
 * shows once the response arrives. Tapping a row flips its checked flag, and the header label
 * swaps between selecting and deselecting every row. The finish button reports the adapter's
 * selection state, picks recipient ids by the login bean's mode and cap, posts a credit request
 * carrying the recipient count and opens the dialog, whose success closes the activity.
 */
package com.zenrafen.live.coco.module.everyone.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.FaceSelectAdapter;
import com.zenrafen.live.coco.api.LoginApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.BaseActivity;
import com.zenrafen.live.coco.model.bean.EarnCreditBean;
import com.zenrafen.live.coco.model.bean.FaceFriendsBean;
import com.zenrafen.live.coco.model.bean.FaceSelectBean;
import com.zenrafen.live.coco.model.bean.ResultStatus;
import com.zenrafen.live.coco.model.biz.UserInfoBiz;
import com.zenrafen.live.coco.model.biz.impl.IUserInfoBiz;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.MD5Help;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaceSelectActivity extends BaseActivity {

    @BindView(R.id.but_finish)
    Button butFinish;
    @BindView(R.id.tv_via)
    TextView tvVia;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.lv_sel)
    ListView lvsel;

    /**
     * Created only in setupList, so it stays null until the Graph response has been handled.
     */
    FaceSelectAdapter adapter;
    List<FaceFriendsBean.DataBeanX> friends;
    /**
     * Ids passed to the game request; replaced on each finish click by the adapter's pick for mode
     * 1 or 2 and left as it was for any other mode, so in another mode a first click sends an
     * empty list.
     */
    List<String> recipientIds = new ArrayList<>();
    /**
     * The same list instance is handed to the adapter, so beans added or toggled here are what the
     * list shows; its size also gates the select toggle and the finish button.
     */
    List<FaceSelectBean> faces = new ArrayList<>();
    /**
     * Must receive every onActivityResult call, otherwise the dialog callback registered in
     * initViews is never delivered.
     */
    CallbackManager callbackManager;
    GameRequestDialog requestDialog;
    UserInfoBiz userInfoBiz;
    LoginApiService loginApiService;
    /**
     * Cap on recipient ids handed to the adapter, read from the login bean when loading starts.
     */
    int autoFbDmMax;
    /**
     * The values 1 and 2 choose how recipient ids are picked in clickFinish; any other value picks
     * nothing new.
     */
    int autoFbMode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_select;
    }

    @Override
    protected void initViews() {
        callbackManager = CallbackManager.Factory.create();
        requestDialog = new GameRequestDialog(this);
        userInfoBiz = new IUserInfoBiz();
        loginApiService = ServiceGenerator.createRxService(LoginApiService.class);
        // Only success has an effect: it logs the request id and recipients and finishes the
        // activity, while cancel and error leave the screen open.
        requestDialog.registerCallback(callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                Mlog.logError("requestDialog----------" + result.getRequestId() + "----------" + result.getRequestRecipients());
                finish();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException e) {

            }
        });
        // The friend load is asynchronous, so the select label is set up before any rows exist;
        // its click handler does nothing while faces is empty.
        loadInvitableFriends();
        setupSelectButton();
    }

    private void setupSelectButton() {
        final String select = getResources().getString(R.string.select);
        final String deselect = getResources().getString(R.string.deselect);
        // The label starts on the deselect text, matching the true passed as the last
        // FaceSelectBean argument for every loaded friend.
        tvSelect.setText(deselect);
        tvSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (faces.size() > 0) {
                    // The current label decides the action, so label and adapter state must always
                    // change together; text matching neither string does nothing.
                    String selectText = tvSelect.getText().toString();
                    if (selectText.equals(select)) {
                        tvSelect.setText(deselect);
                        adapter.selectAll();
                    } else if (selectText.equals(deselect)) {
                        tvSelect.setText(select);
                        adapter.deselectAll();
                    }
                }
            }
        });
    }

    private void setupList() {
        adapter = new FaceSelectAdapter(this, faces);
        lvsel.setAdapter(adapter);
        lvsel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem may return null, in which case the tap is ignored; otherwise the bean's
                // flag is flipped and notifyDataSetChanged redraws the rows.
                FaceSelectBean bean = adapter.getItem(position);
                if (bean != null) {
                    if (bean.isChecked()) {
                        bean.setChecked(false);
                        adapter.notifyDataSetChanged();
                    } else {
                        bean.setChecked(true);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private void loadInvitableFriends() {
        // Mode and cap are captured here, before the request, so clickFinish uses the values the
        // login bean held when the screen opened.
        autoFbDmMax = getLoginBean().getAuto_FB_DM_MAX();
        autoFbMode = getLoginBean().getAuto_fb_mode();
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/me/invitable_friends",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        // A null response or body skips everything, leaving faces empty and the
                        // adapter unbuilt, so finish then just backs out.
                        if (response != null && response.getJSONObject() != null) {
                            Mlog.logError("-------------" + response.getJSONObject().toString());
                            FaceFriendsBean bean = GsonUtil.fromJson(response.getJSONObject().toString(), FaceFriendsBean.class);

                            friends = bean.getData();
                            // For each friend the picture URL, name and id are copied into a new
                            // FaceSelectBean; with two friends, faces gains two beans before
                            // setupList builds the adapter over them.
                            for (int i = 0; i < friends.size(); i++) {
                                String head = friends.get(i).getPicture().getData().getUrl();
                                String name = friends.get(i).getName();
                                String id = friends.get(i).getId();
                                FaceSelectBean faceSelectBean = new FaceSelectBean(id, head, name, true);
                                faces.add(faceSelectBean);
                            }
                            // setupList runs even when the data list is empty, giving an adapter
                            // over an empty list.
                            setupList();
                        }
                    }
                }
        );
        // executeAsync returns at once; the callback runs later with the response.
        request.executeAsync();
    }

    @OnClick({R.id.but_finish})
    public void clickFinish(View view) {
        // Only but_finish is bound to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.but_finish:
                // Stats go out before recipients are chosen and even when the list is empty, as
                // long as the adapter exists.
                reportFacebookStats();
                if (faces.size() > 0) {
                    if (autoFbMode == 1) {
                        // Both adapter calls receive autoFbDmMax as the cap; which ids each
                        // returns is decided inside the adapter.
                        recipientIds = adapter.getCheckedIds(autoFbDmMax);
                    } else if (autoFbMode == 2) {
                        recipientIds = adapter.getCheckedIdsOrFill(autoFbDmMax);
                    }
                    // The recipient count is sent as a decimal string, e.g. three ids give "3",
                    // before the dialog opens, so it does not depend on whether the user later
                    // sends or cancels the request.
                    sendEarnCredit(recipientIds.size() + "");
                    GameRequestContent content = new GameRequestContent.Builder()
                            .setMessage(getResources().getString(R.string.facebook_msg))
                            .setRecipients(recipientIds)
                            .build();
                    requestDialog.show(content);
                } else {
                    // With no loaded friends there is nothing to invite, so the button behaves
                    // like back.
                    onBackPressed();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook SDK route the dialog's result to the callback registered in
        // initViews.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    public void reportFacebookStats() {
        // the adapter only exists once the friend list has loaded
        if (adapter == null) {
            return;
        }
        // The adapter's selection state string is sent as type along with the fixed pageNo value;
        // the response is only logged and a failure is ignored.
        final String type = adapter.getSelectionState();
        Map<String, String> data = new HashMap<>();
        data.put("pageNo", "106");
        data.put("type", type);
        Call<ResultStatus> call = userInfoBiz.updateUserInfo(data);
        call.enqueue(new Callback<ResultStatus>() {
            @Override
            public void onResponse(Call<ResultStatus> call, Response<ResultStatus> response) {
                Mlog.logError("facebook统计已提交--------" + type);
            }

            @Override
            public void onFailure(Call<ResultStatus> call, Throwable t) {

            }
        });
    }

    public void sendEarnCredit(final String twitterPostNum) {
        // The username fills both the username and twitterid fields; type is the fixed value 36
        // and twitterPostNum is the caller's count.
        String username = getLoginBean().getUsername();
        Map<String, String> data = new HashMap<>();
        data.put("username", username);
        data.put("type", "36");
        data.put("twitterid", username);
        data.put("twitterPostNum", twitterPostNum);
        beforeRequest();
        // The hash is the MD5 of the username followed by a fixed suffix that ends in the same 36
        // used for type.
        data.put("hash", MD5Help.md5(username + "-HASH_SALT_PLACEHOLDER-36"));
        // The result is only logged; failures are ignored and nothing in the activity waits for
        // this call.
        Call<EarnCreditBean> call = loginApiService.postrate(data);
        call.enqueue(new Callback<EarnCreditBean>() {
            @Override
            public void onResponse(Call<EarnCreditBean> call, Response<EarnCreditBean> response) {
                Mlog.logError("EarnCredit----------" + twitterPostNum);
            }

            @Override
            public void onFailure(Call<EarnCreditBean> call, Throwable t) {

            }
        });
    }

}
