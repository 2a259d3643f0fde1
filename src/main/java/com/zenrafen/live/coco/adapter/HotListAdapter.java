/*
 * Fills a ranked list of HotListBean rows with rank, avatar, online tag, nickname and diamond
 * count. From a row the local user can open a profile dialog or start a call. The call button runs
 * startCall, which asks the follow service about the pair of users. From its answer and the
 * target's fields it then offers to open the target's room through openRoom, shows a tip, or opens
 * the private call dialog. The local user's name is read once when the adapter is built and is
 * used both to hide and to block calling one's own row.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.adapter.baseadapter.CommonAdapter;
import com.zenrafen.live.coco.adapter.baseadapter.ViewHolder;
import com.zenrafen.live.coco.api.FollowAndBlockApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.common.dialog.PrivateCallDialog;
import com.zenrafen.live.coco.common.dialog.UserDialog;
import com.zenrafen.live.coco.common.socketio.socketbean.SocketPush;
import com.zenrafen.live.coco.model.bean.CheckFollowBean;
import com.zenrafen.live.coco.model.bean.GetRoomBean;
import com.zenrafen.live.coco.model.bean.HotListBean;
import com.zenrafen.live.coco.module.everyone.activity.RoomActivity;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HotListAdapter extends CommonAdapter<HotListBean> {

  final Object lock = new Object();
  /**
   * Resolved once per adapter and reused as the avatar placeholder for every row.
   */
  int placeholderRes = ParamUtil.getDefaultImageRes();

  FollowAndBlockApiService followAndBlockApiService = ServiceGenerator.createRxService(FollowAndBlockApiService.class);
  /**
   * The local user's name, read at construction; a later change in LocalUserInfo is not seen by
   * this adapter.
   */
  String username = LocalUserInfo.getUserInfo().getUsername();
  PrivateCallDialog privateCallDialog = new PrivateCallDialog(context);
  UserDialog userDialog;

  public HotListAdapter(Context context) {
    super(context, null, R.layout.hot_list_layout);
    // Built once with the local username and reused for every avatar tap.
    userDialog = new UserDialog(context,username);

  }



  @Override
  public void convert(ViewHolder holder, HotListBean item) {
    TextView topRankTv = (TextView) holder.findView(R.id.top_rank_tv);
    CircleImageView topImg = (CircleImageView) holder.findView(R.id.top_img);
    ImageView onlineTv = (ImageView) holder.findView(R.id.online_tv);
    TextView nickNameTv = (TextView) holder.findView(R.id.nick_name_tv);
    TextView diamondsNumTv = (TextView) holder.findView(R.id.diamond_num_tv);
    ImageView callPhoneIv = (ImageView) holder.findView(R.id.call_phone_iv);
    callPhoneIv.setVisibility(View.VISIBLE);

    String username = item.getUsername();
    String nickname = item.getNickname();
    // Rank is the 1-based holder position, so the list must already be in ranking order; the first
    // row shows 1.
    int rank = holder.getPosition() + 1;
    topRankTv.setText(""+rank);
    String imgUrl = item.getImage();
    loadAvatar(placeholderRes,imgUrl, topImg);

    if(item.isIsOnline()){
      onlineTv.setImageResource(R.drawable.online_tag);
    }else{
      onlineTv.setImageResource(R.drawable.offline_tag);
    }
    nickNameTv.setText(item.getNickname());
    diamondsNumTv.setText("" + item.getDiamonds());
    callPhoneIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // This local username is the row's user, while HotListAdapter.this.username is the local
        // user. A tap on one's own row does nothing, even though the button is also hidden there
        // below.
        if(!HotListAdapter.this.username.equals(username)){
          startCall(item);
        }
      }
    });
    topImg.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        userDialog.show(username);
      }
    });
    if(HotListAdapter.this.username.equals(username)){
      // INVISIBLE rather than GONE keeps the button's space in the layout. The VISIBLE call at the
      // top of convert restores the button for reused holders.
      callPhoneIv.setVisibility(View.INVISIBLE);
    }
  }


  public void startCall(HotListBean target){
    // The request runs asynchronously with the app's stored token, and the result is handled in
    // the callbacks below.
    Call<CheckFollowBean> call = followAndBlockApiService.checkIfFollow(username, target.getUsername(), App.hs2Token);
    call.enqueue(new Callback<CheckFollowBean>() {
      @Override
      public void onResponse(Call<CheckFollowBean> call, Response<CheckFollowBean> response) {
        CheckFollowBean checkFollowBean = response.body();
        // A null body, as Retrofit returns for an unsuccessful response, produces no dialog at
        // all.
        if(checkFollowBean != null){
          Mlog.logInfo("checkFollowBean:"+checkFollowBean.toString());
          // Message 2 leads to a dialog whose second button opens the target's room; any other
          // value falls through to the call checks.
          if(checkFollowBean.getMessage() == 2){

            AlertDialogUtil.showCustomDialogWithListener(context, String.format(context.getResources().getString(R.string.discover_thirdpart_tip),target.getNickname()),  context.getResources().getString(R.string.hot_follow),context.getResources().getString(R.string.watch_live),new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
              @Override
              public void onClick2(CustomDialog dialog) {
                openRoom(target);

              }
            });
          }else{

            // Checked in this order: a zero online gift amount always shows the free-call tip,
            // even when the target is online. Only a non-zero amount with an online target opens
            // the call dialog; a non-zero amount with an offline target shows the offline tip.
            if(target.getOnline_gift_amount()==0){
              AlertDialogUtil.showAlert(context,context.getResources().getString(R.string.hot_free_call_tip));
            }else if(target.isIsOnline()){
              SocketPush socketPush = SocketPush.getDiscoverCallInfo(target.getUsername(), target
                  .getNickname(), target.getOnline_gift_amount());
              privateCallDialog.showCall("discovery-call-self",socketPush);
            }else{
              AlertDialogUtil.showAlert(context,context.getResources().getString(R.string.hot_offline_tip));
            }

          }
        }
      }

      @Override
      public void onFailure(Call<CheckFollowBean> call, Throwable t) {
        // Any transport failure shows the generic network error alert.
        AlertDialogUtil.showAlert(context, context.getResources().getString(R.string.network_error));
      }
    });
  }

	private void loadAvatar(int placeholderRes,String avatar, ImageView itemImage) {
		ParamUtil.loadImage(avatar,context, itemImage, placeholderRes);
	}
  public void openRoom(HotListBean target){
    // Builds the room request from the row alone, with recording flag 0, an empty timeout array
    // and fromCall true. The extra key strings below are case-sensitive and must be used exactly
    // as written.
    GetRoomBean getRoomBean = new GetRoomBean();
    getRoomBean.setName(target.getUsername());
    getRoomBean.setNickname(target.getNickname());
    getRoomBean.setIcon(target.getImage());
    getRoomBean.setGender(target.getGender());
    getRoomBean.setRecording_flag(0);
    getRoomBean.setTimeout(new String[]{});
    getRoomBean.setFromCall(true);
    Intent intent = new Intent(context, RoomActivity.class);
    intent.putExtra("MAtCh_gEt_roOm_BEan", getRoomBean);
    intent.putExtra("maTch_sEX", 0);
    context.startActivity(intent);
  }
}
