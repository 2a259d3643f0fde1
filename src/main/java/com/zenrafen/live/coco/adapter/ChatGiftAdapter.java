/*
 * Lists received diamond gifts and lets the user redeem the ones not yet redeemed. Each row shows
 * the sender's avatar, name, relative date and amount, and tapping the avatar opens a user dialog.
 * Type 2 gifts are redeemed through GroupPresenter. Others go through a Retrofit call behind a
 * loading dialog. After success, both paths switch the row to its redeemed look in place, report
 * the amount to the optional diamonds callback, update local greenDAO records, and send a
 * TextMessage built by RongJsonUtil through LiveKit.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.greendao.gen.MessageGreenDao;
import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.ChatApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LiveKit;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.common.service.ChatService;
import com.zenrafen.live.coco.model.bean.BaseView;
import com.zenrafen.live.coco.model.bean.ErrorBody;
import com.zenrafen.live.coco.model.bean.MessReceiveGiftBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.greendaobean.GroupGreen;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.module.message.bean.ChatGiftBean;
import com.zenrafen.live.coco.presenter.GroupPresenter;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;

import io.rong.message.TextMessage;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatGiftAdapter extends BaseQuickAdapter {

    /**
     * The DAO held by GreenDaoUtil; the private path's insert, update and query all use it.
     */
    MessageGreenDao messageDao = GreenDaoUtil.messageDao;
    Context context;

    String currentUsername;
    UserDialog userDialog;
    ChatApiService apiService;
    LoadingDialog loadingDialog;
    GroupPresenter groupPresenter;

    private getDiamondsCallBack callback;

    public ChatGiftAdapter(Context context) {
        super(R.layout.item_message_chat_gift, null);
        this.context = context;
        // Read once here; every request, query and message built later uses this username.
        currentUsername = LocalUserInfo.getUserInfo().getUsername();

        userDialog = new UserDialog(this.context, currentUsername);
        apiService = ServiceGenerator.createRxService(ChatApiService.class);
        loadingDialog = new LoadingDialog(this.context);
        // The presenter's view callbacks are left empty. receiveGift results arrive through the
        // listener passed in redeemGift instead.
        groupPresenter = new GroupPresenter(context, new BaseView() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onError(ErrorBody errorBody) {

            }
        });
    }

    /**
     * Holds a single listener: a new call replaces the old one, and null stops the reports.
     */
    public void setCallback(getDiamondsCallBack callBack){
        this.callback = callBack;
    }

    public interface getDiamondsCallBack{
        /**
         * Called once per successful redeem on either path, with the gift's diamond amount.
         */
        void onDiamondsReceived(int diamonds);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item) {
        // Every item must be a ChatGiftBean; any other type throws ClassCastException here.
        bind(baseViewHolder, (ChatGiftBean) item);
    }

    protected void bind(BaseViewHolder baseViewHolder, final ChatGiftBean gift) {
        RoundedImageView iv_headicon = (RoundedImageView) baseViewHolder.getView(R.id.iv_headicon);
        TextView tv_nickname = (TextView) baseViewHolder.getView(R.id.tv_nickname);
        TextView tv_create_date = (TextView) baseViewHolder.getView(R.id.tv_create_date);
        ImageView iv_redeem = (ImageView) baseViewHolder.getView(R.id.iv_redeem);
        TextView redeemed = (TextView) baseViewHolder.getView(R.id.redeemed);

        ParamUtil.loadImage(gift.getImage(), context, iv_headicon, -1);
        tv_create_date.setText(DateUtils.formatRelativeDate(gift.getCreate_date()));
        tv_nickname.setText(gift.getNickname());
        // For 50 diamonds this shows "+ 50". The text is visible only for redeemed gifts.
        redeemed.setText("+ " + gift.getDiamonds());
        // Redeemed rows clear the listener because the holder may last have been bound to an
        // unredeemed gift. Unredeemed rows pass their own button and text views so redeemGift can
        // switch them to the redeemed look without a rebind.
        if (gift.getRedeemed() == 1) {
            iv_redeem.setImageResource(R.drawable.btn_redeemed);
            redeemed.setVisibility(View.VISIBLE);
            iv_redeem.setOnClickListener(null);
        } else {
            iv_redeem.setImageResource(R.drawable.btn_rdeem);
            redeemed.setVisibility(View.GONE);
            iv_redeem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    redeemGift(gift, iv_redeem, redeemed);
                }
            });
        }
        iv_headicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userDialog.show(gift.getUsername());
            }
        });
    }

    private void redeemGift(final ChatGiftBean gift, final ImageView imageView, final TextView textView) {
        // Type 2 takes the group path; every other value takes the private path.
        if (gift.getType() == 2) {
            // Only a result listener is supplied, so the row changes only when onResult runs. No
            // loading dialog is shown on this path.
            groupPresenter.receiveGift(gift.getGroupID(), currentUsername, gift.getUuid(), "2", new GroupPresenter.SimpleResponlistener<MessReceiveGiftBean>() {
                @Override
                public void onResult(MessReceiveGiftBean o) {
                    // Setting redeemed on the bean keeps a later rebind of this row in the
                    // redeemed state.
                    gift.setRedeemed(1);
                    imageView.setImageResource(R.drawable.btn_redeemed);
                    textView.setVisibility(View.VISIBLE);
                    if(callback != null) callback.onDiamondsReceived(gift.getDiamonds());
                    // Every stored group record for this user, group and gift uuid gets image "1"
                    // and the receipt text as its message, then is saved.
                    List<GroupGreen> list = GreenDaoUtil.getGroupsBySource( currentUsername, gift.getGroupID(), gift.getUuid() );
                    // Format arguments are the sender's nickname, the amount as text, and the
                    // current user's nickname, in that order, to fill the resource's placeholders.
                    String content = String.format( context.getResources().getString(R.string.receive_disamond_mess), gift.getNickname(), gift.getDiamonds() + "", LocalUserInfo.getUserInfo().getNickname() );
                    for ( int i = 0; i < list.size(); i++ ) {
                        list.get( i ).setImage( "1" );
                        list.get( i ).setMessage( content );
                        GreenDaoUtil.groupDao.update( list.get( i ) );
                    }
                    long nowdate = System.currentTimeMillis();
                    //发送本地一条红包消息
                    String message_content = RongJsonUtil.buildGiftMessageJson( null, content, RongJsonUtil.codeThirtyNine, LocalUserInfo.getUserInfo().getUsername(), LocalUserInfo.getUserInfo().getNickname(), LocalUserInfo.getUserInfo().getGender() + "", LocalUserInfo.getUserInfo().getImageUrl(), gift.getDiamonds() + "", nowdate + "", gift.getGroupID(), null, "1", gift.getUuid() ); // 第一个参数可传null
                    // The built JSON goes out as a plain TextMessage addressed to the gift's group
                    // id.
                    LiveKit.sendGroupMessage( TextMessage.obtain( message_content ), gift.getGroupID() );
                }
            });
        }else {
            // Both callbacks below dismiss this dialog as their first step, so it closes however
            // the call ends.
            loadingDialog.show();
            apiService.receiveMessGift(currentUsername, gift.getUuid(), "1", App.hs2Token).enqueue(new Callback<MessReceiveGiftBean>() {
                @Override
                public void onResponse(Call<MessReceiveGiftBean> call, Response<MessReceiveGiftBean> response) {
                    loadingDialog.dismiss();
                    final MessReceiveGiftBean bean = response.body();
                    // Retrofit leaves body null for a non-success HTTP status; that case is
                    // reported as a network error.
                    if (bean == null) {
                        AlertDialogUtil.showAlert(context, context.getResources().getString(R.string.Networkerror));
                        return;
                    }
                    // Only success 1 counts as redeemed. Any other value shows the server's
                    // message and leaves the row unchanged.
                    if (bean.getSuccess() == 1) {
                        gift.setRedeemed(1);
                        imageView.setImageResource(R.drawable.btn_redeemed);
                        textView.setVisibility(View.VISIBLE);
                        if(callback != null) callback.onDiamondsReceived(gift.getDiamonds());
                        // The stored user info takes the token and diamond balance returned by the
                        // server and is saved back.
                        UserLoginBean userInfo = LocalUserInfo.getUserInfo();
                        userInfo.setTokens(bean.getToken());
                        userInfo.setDiamonds(bean.getDiamond());
                        LocalUserInfo.saveUserInfo(userInfo);

                        //发送私聊本地消息
                        String content = context.getResources().getString(R.string.receive_disamond);
                        // Built with RongJsonUtil.codeFive and the current time, then sent
                        // privately to the gift's sender.
                        String message_content = RongJsonUtil.buildAmountMessageJson(null, content, RongJsonUtil.codeFive, currentUsername, LocalUserInfo.getUserInfo().getNickname(), LocalUserInfo.getUserInfo().getGender() + "", LocalUserInfo.getUserInfo().getImageUrl(), gift.getDiamonds() + "", System.currentTimeMillis() + "");
                        LiveKit.sendPrivateMessage(TextMessage.obtain(message_content), gift.getUsername());

                        // A new local message row records the receipt, with the amount as text and
                        // RongJsonUtil.kindFive among its fields. ChatService is notified after
                        // the insert.
                        MessageGreen messageGreen = new MessageGreen(null, System.currentTimeMillis(), currentUsername, gift.getUsername(), gift.getNickname(), gift.getImage(),
                                1, gift.getDiamonds() + "", null, RongJsonUtil.kindFive, 1, 0, 0);
                        messageDao.insert(messageGreen);
                        ChatService.notifyMessage(messageGreen);

                        // The original gift message is matched by its message text: uuid "ab" with
                        // 50 diamonds gives "ab_x_50".
                        List<MessageGreen> messageGreens = queryMessages(currentUsername, gift.getUuid() + "_x_" + gift.getDiamonds());

                        // Each match is set to image "1" and read 1, saved, and its badge
                        // refreshed. A null or empty result skips this step.
                        if ( messageGreens != null && messageGreens.size() > 0 ) {
                            for (MessageGreen greenDao : messageGreens) {
                                    greenDao.setImage("1");
                                    greenDao.setRead(1);
                                    messageDao.update(greenDao);
                                    ChatService.refreshMessageBadge(greenDao);
                                }
                        }

                    } else {
                        AlertDialogUtil.showAlert(context, bean.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<MessReceiveGiftBean> call, Throwable t) {
                    // Transport failures close the dialog and show the same network error as an
                    // empty body. The row stays unredeemed, so the user can tap again.
                    loadingDialog.dismiss();
                    AlertDialogUtil.showAlert(context, context.getResources().getString(R.string.Networkerror));
                }
            });
        }
    }

    /**
     * Returns this user's records whose message equals source and whose type is
     * RongJsonUtil.kindThree. greenDAO's where ANDs all three conditions. The parameter shadows
     * the field of the same name.
     */
    private List<MessageGreen> queryMessages(String currentUsername, String source) {
        QueryBuilder<MessageGreen> qb = messageDao.queryBuilder();

        qb.where(MessageGreenDao.Properties.Message.eq(source), MessageGreenDao.Properties.Selfname.eq(currentUsername), MessageGreenDao.Properties.Type.eq(RongJsonUtil.kindThree));

        List<MessageGreen> messageGreens = qb.list();
        return messageGreens;
    }
}
