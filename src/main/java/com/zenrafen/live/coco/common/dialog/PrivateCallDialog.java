/*
 * Shows a full-screen, non-cancelable prompt for a private call and acts on it when its main
 * button is pressed. showCall stores the call type and socket push data, loads the avatar, fills
 * the texts for one of three call types and shows the dialog. A button tap sends the stored
 * callType and userName to handleAction. For an outgoing call, handleAction checks the token
 * balance and then starts the call through the presenter. For the other two types, it posts a
 * room-close event and opens RoomActivity through startRoom. showCall must run before any button
 * press, because handleAction and startRoom read the pushData and userName it sets.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.socketio.socketbean.SocketPush;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.presenter.PrivateCallPresenter;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.ParamUtil;

import org.greenrobot.eventbus.EventBus;

public class PrivateCallDialog {

    /**
     * ButterKnife fills these fields from the inflated layout at construction. The head, button
     * and close views also send their clicks to onViewClicked.
     */
    @BindView(R.id.civ_head)
    CircleImageView civHead;
    @BindView(R.id.tv_content_1)
    TextView tvContent1;
    @BindView(R.id.tv_content_2)
    TextView tvContent2;
    @BindView(R.id.tv_content_3)
    TextView tvContent3;
    @BindView(R.id.tv_button)
    TextView tvButton;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_smallicon)
    ImageView ivSmallicon;

    View contentView;
    Context context;
    Dialog dialog;
    PrivateCallPresenter presenter;
    /**
     * One of "discovery-call-self", "discovery-call" or "discovery-answer". It is set in showCall
     * and read again when the button is pressed.
     */
    String callType;
    SocketPush pushData;
    /**
     * Holds the placeholder drawable resource returned by ParamUtil, not the raw gender value from
     * the push.
     */
    int gender;
    String userName;

    /**
     * Builds the dialog once per instance. The window is stretched to match its parent in both
     * dimensions, so the layout draws the whole screen. Because the dialog is not cancelable, back
     * presses do not close it; only the button or the close icon dismiss it.
     */
    public PrivateCallDialog(Context context) {
        this.context = context;
        presenter = new PrivateCallPresenter();
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_private_dialog, null);
            ButterKnife.bind(this, contentView);
            dialog = new Dialog(context, R.style.dialog_coconut);
            dialog.setCancelable(false);
            dialog.setContentView(contentView);
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(params);
        }
    }


    /**
     * civ_head is bound here but falls through to default, so tapping the avatar does nothing. The
     * main button runs the action before dismissing, so handleAction still sees this dialog's
     * state.
     */
    @OnClick({R.id.civ_head, R.id.tv_button, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_button:
                handleAction(callType, userName);
                dialog.dismiss();
                break;
            case R.id.iv_close:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }



    /**
     * 展示弹窗
     *
     * @param callType
     * @param pushData
     */
    public void showCall(String callType, SocketPush pushData) {
        // The state and avatar are updated before the showing check. So a push that arrives while
        // the dialog is visible changes what the button will act on, but leaves the visible texts
        // unchanged.
        this.callType = callType;
        this.pushData = pushData;
        //用户名
        userName = pushData.getData().getName();
        gender = ParamUtil.getPlaceholderRes(pushData.getData().getGender());
        ParamUtil.loadImage(pushData.getData().getIcon(), context, civHead, gender);
        // If the dialog is already visible, the texts are not rebuilt.
        if (dialog.isShowing() || dialog == null) {
            return;
        }
        // Outgoing call: the avatar and small icon are hidden. The nickname is ellipsized to 150
        // pixels, measured with a fresh TextPaint rather than the view's own paint.
        if (callType.equals("discovery-call-self")) {//自己打给别人的私人通话
            civHead.setVisibility(View.GONE);
            ivSmallicon.setVisibility(View.GONE);
            String nickName = pushData.getData().getNickname();
            nickName = TextUtils.ellipsize(nickName, new TextPaint(), 150, TextUtils.TruncateAt.END).toString();
            tvContent1.setText(String.format(context.getResources().getString(R.string.call_1), nickName));
            // The countdown is divided by 60.0F and appended as a float string. For example, 90
            // becomes "1.5" and 120 becomes "2.0".
            tvContent2.setText(String.format(context.getResources().getString(R.string.call_2),
                    "" + pushData.getData().getCost(), ""
                            + LocalUserInfo.getUserInfo().getDiscover_call_countdown_v2() / 60.0F));
            tvContent3.setVisibility(View.VISIBLE);
            tvContent3.setText(String.format(context.getResources().getString(R.string.call_3),
                    LocalUserInfo.getUserInfo().getDiscover_call_cost_time()));
            tvButton.setText(context.getResources().getString(R.string.call_4));
        } else if (callType.equals("discovery-call")) {//收到的通话拨打请求
            civHead.setVisibility(View.VISIBLE);
            tvContent3.setVisibility(View.GONE);
            tvContent1.setText(String.format(context.getResources().getString(R.string.call_6), pushData.getData().getNickname()));
            tvContent2.setText(String.format(context.getResources().getString(R.string.call_7), "" + pushData.getData().getCost()));
            ivSmallicon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_private_call_tipicon));
            tvButton.setText(context.getResources().getString(R.string.call_5));

        } else if (callType.equals("discovery-answer")) {//对方接了通话请求
            civHead.setVisibility(View.VISIBLE);
            tvContent3.setVisibility(View.GONE);
            String content1 = String.format(context.getResources().getString(R.string.call_10), pushData.getData().getNickname());
            tvContent1.setText(content1);
            tvContent1.setTextColor(context.getResources().getColor(R.color.red_colorAccent));
            tvContent2.setVisibility(View.GONE);//将2号文本内容隐藏
            ivSmallicon.setVisibility(View.GONE);
            ivSmallicon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_private_call_tipicon));
            tvButton.setText(context.getResources().getString(R.string.coco_channel));
        }
        // A callType that matches none of the three branches still reaches this line. The dialog
        // then shows whatever texts and visibility its views already held.
        dialog.show(); //展示场景
    }


    /**
     * 处理逻辑
     *
     * @param actionType 场景
     * @param userName   用户名
     */
    public void handleAction(String actionType, String userName) {
        // The call starts when the token balance is at least the cost. For example, 30 tokens with
        // a cost of 30 starts the call, while 29 opens the alert. Confirming that alert opens
        // BuyTokenActivity.
        if (actionType.equals("discovery-call-self")) {//自己打给别人的私人通话
            int spend = pushData.getData().getCost();
            if (LocalUserInfo.getUserInfo().getTokens() < spend) {//余额不足
                AlertDialogUtil.showAlertWithCallback(context, context.getResources().getString(R.string.discover_call_no_token),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.startActivity(new Intent(context, BuyTokenActivity.class));
                            }
                        });
            } else {//启动通话
                presenter.startPrivateCall(userName);
            }
        } else if (actionType.equals("discovery-call")) {//收到的通话拨打请求
            // CloseRoom is posted on EventBus before the new RoomActivity starts, so subscribers
            // hear of it first.
            EventBus.getDefault().post(new EventType.CloseRoom());
            startRoom(actionType);
            // Only the incoming-request case sends page action "40".
            App.sendPageAction("40");
        } else if (actionType.equals("discovery-answer")) {//对方接了通话请求
            EventBus.getDefault().post(new EventType.CloseRoom());
            startRoom(actionType);
        }
    }


    /**
     * 开始直播聊天
     *
     * @param actionType 场景
     */
    public void startRoom(String actionType) {
        // Builds the room bean from the stored push data, plus the userName field and the local
        // user's diamonds. The recording flag is 0, the timeout array is empty, fromCall is true
        // and privateCallType carries the action type. The bean and a "maTch_sEX" value of 0 go to
        // RoomActivity as extras.
        GetRoomBean getRoomBean = new GetRoomBean();
        getRoomBean.setName(userName);
        getRoomBean.setNickname(pushData.getData().getNickname());
        getRoomBean.setIcon(pushData.getData().getIcon());
        getRoomBean.setGender(pushData.getData().getGender());
        getRoomBean.setDiamonds(LocalUserInfo.getUserInfo().getDiamonds());
        getRoomBean.setCountry(pushData.getData().getCountry());
        getRoomBean.setCountry_code(pushData.getData().getCountry_code());
        getRoomBean.setRecording_flag(0);
        getRoomBean.setTimeout(new String[0]);
        getRoomBean.setPrivateCallType(actionType);
        getRoomBean.setFromCall(true);
        getRoomBean.setRoom_no(pushData.getData().getRoom_no());
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("MAtCh_gEt_roOm_BEan", getRoomBean);
        intent.putExtra("maTch_sEX", 0);
        context.startActivity(intent);
    }
}
