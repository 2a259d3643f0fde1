/*
 * Feeds a chat ListView from an in-memory list of MessageGreen records, choosing a row layout for
 * each message from its type and from whether getSender() is 0 (a message the local user sent) or
 * not. getView inflates a layout through createItemView, caches its child views in a ViewHolder
 * through initSentHolder or initReceivedHolder, and then calls the bind method for that type,
 * which also installs click handlers. Several handlers change the message's type, persist it
 * through GreenDaoUtil.messageDao and call notifyDataSetChanged, so a row can switch layout after
 * a tap. Video rows also depend on flags read from LocalUserInfo, and played videos are checked
 * over the socket by checkVideo. Rows are added with addMessage, which appends, or
 * prependMessages, which inserts at the top.
 */
package com.zenrafen.live.coco.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.api.ChatApiService;
import com.zenrafen.live.coco.api.ServiceGenerator;
import com.zenrafen.live.coco.common.App;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.common.dialog.AlertDialogUtil;
import com.zenrafen.live.coco.common.dialog.CustomDialog;
import com.zenrafen.live.coco.common.dialog.ImageDialog;
import com.zenrafen.live.coco.common.dialog.LoadingDialog;
import com.zenrafen.live.coco.common.socketio.SocketIM;
import com.zenrafen.live.coco.common.socketio.SocketJsonUtil;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.model.greendaobean.MessageGreen;
import com.zenrafen.live.coco.module.message.activity.ShowVideoActivity;
import com.zenrafen.live.coco.module.message.bean.VideoCheckResult;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.ui.ChooseModePop;
import com.zenrafen.live.coco.ui.CircleImageView;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.GreenDaoUtil;
import com.zenrafen.live.coco.utils.GsonUtil;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ParamUtil;
import com.zenrafen.live.coco.utils.RongJsonUtil;
import com.zenrafen.live.coco.utils.Utils;
import com.zenrafen.live.coco.utils.glide.GlideLoder;
import com.zenrafen.live.coco.view.CommonView;

import io.socket.client.Ack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Besides acting as the adapter, it drives the ListView passed to the constructor directly,
 * because adding rows changes that list's transcript mode.
 */
public class MessageChatAdapter extends BaseAdapter{
    /**
     * Copied from loginUser at construction. It is the account name sent in the purchase check and
     * the share host for videos the user sent.
     */
    String selfUsername;
    /**
     * Own avatar, loaded beside every sent row by bindReadStatus.
     */
    String selfAvatarUrl;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Set to true by the buy-now handler in applyPrimeVisibility once BuyTokenActivity has been
     * started.
     */
    private boolean buyTokenPending=false;
    /**
     * Rows in display order. Position equals list index, so each prependMessages call shifts every
     * existing position by the size of the batch.
     */
    private List<MessageGreen> messages = new ArrayList<MessageGreen>();
    public final Object lock= new Object();
    private CommonView commonView;
    /**
     * Must be set before any received avatar is tapped, because bindAvatar's click handler calls
     * commonView.showUserInfo without a null check.
     */
    public void setCommonView(CommonView commonView){
        this.commonView=commonView;
    }
    ChatApiService apiService;
    ListView listView;
    /**
     * Bound to the Looper of the thread that constructs the adapter. checkVideo posts its
     * notifyDataSetChanged through it instead of calling it inside the socket ack.
     */
    Handler handler = new Handler();
    int imageSize;
    UserLoginBean loginUser;
    LoadingDialog loadingDialog;
    ImageDialog imageDialog;
    /**
     * Icon drawn to the left of a received gift's text: the closed one until the message's image
     * field is "1", then the opened one.
     */
    Drawable giftClosedDrawable;
    Drawable giftOpenedDrawable;
    /**
     * Long-press popups with one option each. Index 0 of each option array is the only choice the
     * select listeners act on.
     */
    ChooseModePop copyPop;
    ChooseModePop savePop;

    /**
     * Reads the username and avatar from loginUser at once, so loginUser must not be null. Both
     * gift drawables get explicit bounds here, because setCompoundDrawables, unlike its
     * WithIntrinsicBounds variant, draws nothing for a drawable without bounds. The two popups,
     * the loading dialog and the image dialog are created once and shared by every row.
     */
    public MessageChatAdapter(Context context, UserLoginBean loginUser, ListView listView){
        super();
        this.context = context;
        this.loginUser=loginUser;
        selfUsername=loginUser.getUsername();
        selfAvatarUrl=loginUser.getImageUrl();
        this.listView=listView;
        imageSize= ParamUtil.getDefaultImageRes();
        inflater=LayoutInflater.from(context);
        apiService=ServiceGenerator.createRxService(ChatApiService.class);
        this.loadingDialog=new LoadingDialog(context);
        this.imageDialog=new ImageDialog(context);
        giftClosedDrawable=this.context.getResources().getDrawable(R.drawable.blind_box_new_icon);
        giftClosedDrawable.setBounds(0,0,giftClosedDrawable.getIntrinsicWidth(),giftClosedDrawable.getIntrinsicHeight());
        giftOpenedDrawable=this.context.getResources().getDrawable(R.drawable.gift_opened_icon);
        giftOpenedDrawable.setBounds(0,0,giftClosedDrawable.getIntrinsicWidth(),giftClosedDrawable.getIntrinsicHeight());
        copyPop=new ChooseModePop(context,new String[]{"Copy"});
        savePop=new ChooseModePop(context,new String[]{"Save"});
        apiService=ServiceGenerator.createRxService(ChatApiService.class);
    }



    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMessageAt(position);
    }

    public MessageGreen getMessageAt(int position){
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, and BaseAdapter reports ids as unstable by default, so
        // ids do not follow a message across prependMessages.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than the largest value getItemViewType returns. The types used run from
        // 0 to 13, fourteen values in all.
        return 14;
    }

    // Get the type of a specific item, sentType or receivedType
    @Override
    public int getItemViewType(int position) {
        MessageGreen message = messages.get(position);
        int imType = message.getType();
        // -1 equals AdapterView.ITEM_VIEW_TYPE_IGNORE, so a type that matches none of the branches
        // below keeps its rows out of recycling.
        int viewType=-1;
        // Each group here must match the groups in createItemView and getView. Otherwise a
        // recycled convertView would carry a ViewHolder whose filled fields belong to a different
        // layout. Only the distinct numbers matter: pairs are not in a fixed order, for example
        // text is 1 sent and 0 received, image is 2 and 3, and voice is 11 and 10.
        if (imType == RongJsonUtil.kindOne) {
            if (message.getSender() == 0) {
                //sentMessage
                viewType = 1;
            } else {
                //receivedMessage
                viewType = 0;
            }
        }else if(imType == RongJsonUtil.kindTwo
                ||imType== RongJsonUtil.kindSix
                ||imType== RongJsonUtil.kindGiftThree
                ||imType==RongJsonUtil.kindFortyOne){
            if (message.getSender() == 0) {
                //sentImage
                viewType = 2;
            }else{
                //receivedImage
                viewType = 3;
            }
        }else if(imType==RongJsonUtil.kindThree){
            if (message.getSender() == 0) {
                //sentGift
                viewType = 4;
            }else{
                //receivedGift
                viewType = 5;
            }
        }else if(imType==RongJsonUtil.kindFive){
            //system message
            viewType=6;
        }else if(imType == RongJsonUtil.kindEight
                ||imType== RongJsonUtil.kindNine
                ||imType== RongJsonUtil.kindTwelve
                ||imType==RongJsonUtil.kindFourteen
                ||imType==RongJsonUtil.kindGiftTwo){
            if (message.getSender() == 0) {
                //sentVideo
                viewType = 7;
            }else{
                //receivedVideo
                viewType = 8;
            }
        }else if(imType == RongJsonUtil.kindTen
                ||imType== RongJsonUtil.kindThirteen){
            //SystemMessage
            viewType = 9;
        }else if(imType==RongJsonUtil.kindEleven){
            if (message.getSender() == 0) {
                //sentVoice
                viewType = 11;
            }else{
                //receivedVoice
                viewType = 10;
            }

        }else if(imType==RongJsonUtil.kindSixteen
                ||imType==RongJsonUtil.kindEighteen
                ||imType==RongJsonUtil.kindSeventeen
                ||imType==RongJsonUtil.kindGiftOne){
            if (message.getSender() == 0) {
                //sent prime video
                viewType = 12;
            }else{
                //received prime video
                viewType =13;
            }
        }
        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Works in two phases. When convertView is null, a layout is inflated and its views are
        // cached in a new ViewHolder stored as the tag. Every call then rebinds all content from
        // the message, because a recycled row still shows whatever message it last held.
        final MessageGreen message = getMessageAt(position);
        final int type = message.getType();
        // Sender 0 marks the local user's own message. The same test picks the layout, the holder
        // fields and the bind branch below.
        final boolean isSent = (message.getSender() == 0);
        ViewHolder holder;
        if(convertView==null){
            holder= new ViewHolder();
            // createItemView uses the same type and sender tests, so the findViewById calls in the
            // matching branch below find the ids they expect.
            convertView = createItemView(message);
            if (type == RongJsonUtil.kindOne) {
                if (isSent) {
                    this.initSentHolder(convertView, holder);
                    holder.rightMessage = (TextView) convertView.findViewById(R.id.text_message_body_right);
                } else {
                    this.initReceivedHolder(convertView, holder);
                    holder.leftMessage = (TextView) convertView.findViewById(R.id.text_message_body);
                }
            }else if (type == RongJsonUtil.kindTwo
                    ||type== RongJsonUtil.kindSix
                    ||type==RongJsonUtil.kindGiftThree
                    ||type==RongJsonUtil.kindFortyOne){
                if(isSent){
                    this.initSentHolder(convertView, holder);
                    holder.rightImage=(ImageView)convertView.findViewById(R.id.chat_image_right);
                }else{
                    this.initReceivedHolder(convertView, holder);
                    holder.leftImage=(ImageView)convertView.findViewById(R.id.chat_image);
                }
            }else if(type==RongJsonUtil.kindThree){
                // Gift layouts reuse the text body ids, so the gift label is held and bound as a
                // plain TextView.
                if (isSent) {
                    this.initSentHolder(convertView, holder);
                    holder.rightMessage = (TextView) convertView.findViewById(R.id.text_message_body_right);
                } else {
                    this.initReceivedHolder(convertView, holder);
                    holder.leftMessage = (TextView) convertView.findViewById(R.id.text_message_body);
                }
            }else if(type==RongJsonUtil.kindFive){
                // System rows have no avatar, so neither init helper runs here. timeText is still
                // looked up because the date divider at the end of getView is applied to every
                // row.
                holder.timeText=(TextView)convertView.findViewById(R.id.text_message_time);
                holder.systemText=(TextView)convertView.findViewById(R.id.text_system_timeline);
            }else if(type==RongJsonUtil.kindTen||type==RongJsonUtil.kindThirteen){
                holder.timeText=(TextView)convertView.findViewById(R.id.text_message_time);
                holder.systemText=(TextView)convertView.findViewById(R.id.text_system_timeline);
            }else if(type==RongJsonUtil.kindEight
                    ||type== RongJsonUtil.kindNine
                    ||type== RongJsonUtil.kindTwelve
                    ||type==RongJsonUtil.kindFourteen
                    ||type==RongJsonUtil.kindGiftTwo){
                // Only the received video layout has the buy panel, buy button and prime-icon
                // panel that applyPrimeVisibility switches. Sent holders leave those fields null,
                // which is safe because that method touches them only for received rows.
                if(isSent){
                    this.initSentHolder(convertView, holder);
                    holder.rightImage=(ImageView)convertView.findViewById(R.id.chat_image_right);
                    holder.primeIcon=(ImageView)convertView.findViewById(R.id.iv_prime_play);
                    holder.durationText=(TextView)convertView.findViewById(R.id.tv_video_duration);
                }else{
                    this.initReceivedHolder(convertView, holder);
                    holder.leftImage=(ImageView)convertView.findViewById(R.id.chat_image);
                    holder.primeIcon=(ImageView)convertView.findViewById(R.id.iv_prime_play);
                    holder.durationText=(TextView)convertView.findViewById(R.id.tv_video_duration);
                    holder.leftPrimeLayout=(LinearLayout)convertView.findViewById(R.id.ll_buy_prime);
                    holder.buyButton=(LinearLayout)convertView.findViewById(R.id.ll_buy_now);
                    holder.rightPrimeLayout=(LinearLayout)convertView.findViewById(R.id.rl_prime_icon);
                }
            }else if(type==RongJsonUtil.kindSixteen
                    ||type==RongJsonUtil.kindEighteen
                    ||type==RongJsonUtil.kindSeventeen
                    ||type==RongJsonUtil.kindGiftOne){
                if(isSent){
                    this.initSentHolder(convertView, holder);
                    holder.rightImage=(ImageView)convertView.findViewById(R.id.chat_image_right);
                    holder.primeIcon=(ImageView)convertView.findViewById(R.id.iv_prime_play);
                    holder.durationText=(TextView)convertView.findViewById(R.id.tv_video_duration);
                }else{
                    this.initReceivedHolder(convertView, holder);
                    holder.leftImage=(ImageView)convertView.findViewById(R.id.chat_image);
                    holder.primeIcon=(ImageView)convertView.findViewById(R.id.iv_prime_play);
                    holder.durationText=(TextView)convertView.findViewById(R.id.tv_video_duration);
                    holder.leftPrimeLayout=(LinearLayout)convertView.findViewById(R.id.ll_buy_prime);
                    holder.buyButton=(LinearLayout)convertView.findViewById(R.id.ll_buy_now);
                    holder.rightPrimeLayout=(LinearLayout)convertView.findViewById(R.id.rl_prime_icon);
                }
            }else if(type==RongJsonUtil.kindEleven){
                // Voice rows reuse the video layouts chosen in createItemView, so they fill the
                // same image, play-icon and duration fields.
                if(isSent){
                    this.initSentHolder(convertView, holder);
                    holder.rightImage=(ImageView)convertView.findViewById(R.id.chat_image_right);
                    holder.primeIcon=(ImageView)convertView.findViewById(R.id.iv_prime_play);
                    holder.durationText=(TextView)convertView.findViewById(R.id.tv_video_duration);
                }else{
                    this.initReceivedHolder(convertView, holder);
                    holder.leftImage=(ImageView)convertView.findViewById(R.id.chat_image);
                    holder.primeIcon=(ImageView)convertView.findViewById(R.id.iv_prime_play);
                    holder.durationText=(TextView)convertView.findViewById(R.id.tv_video_duration);
                }
            }
            else{
                // Any other type gets the plain received text layout, matching the final else in
                // createItemView, and is later bound with the type_error_info text.
                this.initReceivedHolder(convertView, holder);
                holder.leftMessage = (TextView) convertView.findViewById(R.id.text_message_body);
            }
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }

        // Binding phase. It runs for new and recycled rows alike, and each branch reads only the
        // holder fields filled by its matching branch above.
        if (type == RongJsonUtil.kindOne) {
            if (isSent) {
                bindReadStatus(holder,message);
                bindTextMessage(holder.rightMessage,message.getMessage());
            } else {
                bindAvatar(holder,message);
                bindTextMessage(holder.leftMessage,message.getMessage());
            }
        }else if (type == RongJsonUtil.kindTwo
                ||type== RongJsonUtil.kindSix
                ||type==RongJsonUtil.kindGiftThree
                ||type==RongJsonUtil.kindFortyOne){
            if(isSent){
                bindReadStatus(holder,message);
                bindImageMessage(holder.rightImage,message,position);
            }else{
                bindAvatar(holder,message);
                bindImageMessage(holder.leftImage,message,position);
            }
        }else if(type==RongJsonUtil.kindThree){
            if (isSent) {
                bindReadStatus(holder,message);
                // Sent gift text must contain the "_x_" separator with the display part second.
                // For example "a_x_b" splits into ["a","b"], and "b" fills the send_gift_text
                // format.
                String[] temp=message.getMessage().split("_x_");
                String displayMessage=String.format(context.getResources().getString(R.string.send_gift_text),temp[1]);
                holder.rightMessage.setText(displayMessage);
            } else {
                bindAvatar(holder,message);
                // For this type getImage() holds the gift state: "0" means not yet opened and "1"
                // means opened. Any other value leaves the drawable as the recycled row last had
                // it.
                if(message.getImage().equals("0")){
                    //表示礼物没有打开
                    holder.leftMessage.setCompoundDrawables(giftClosedDrawable,null,null,null);
                    holder.leftMessage.setText("");
                    // A final copy of the holder, so the click handler can reach this row's
                    // TextView.
                    final ViewHolder giftHolder=holder;
                    holder.leftMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Mlog.logError("点击宝箱");
                            // The open request goes out over EventBus with the message and the
                            // view. The view is disabled at once so further taps post nothing
                            // while a subscriber handles it.
                            EventBus.getDefault().post(new EventType.ReceiveMessGift(message,giftHolder.leftMessage));
                            giftHolder.leftMessage.setEnabled(false);
                        }
                    });
                }else if(message.getImage().equals("1")){
                    holder.leftMessage.setCompoundDrawables(giftOpenedDrawable,null,null,null);
                }
            }

        }else if(type==RongJsonUtil.kindFive){

            // Both branches fill the system_buy_token format with two arguments. A sent row passes
            // the buy_token_msg string first, a received row passes the sender's nickname; the
            // message text is always second.
            if (isSent) {
                String rawText=context.getResources().getString(R.string.system_buy_token);
                String buyInfo=context.getResources().getString(R.string.buy_token_msg);
                holder.systemText.setText(String.format(rawText,buyInfo,message.getMessage()));
            } else {
                String rawText=context.getResources().getString(R.string.system_buy_token);
                holder.systemText.setText(String.format(rawText,message.getNickname(),message.getMessage()));
            }

        }else if(type==RongJsonUtil.kindEight
                ||type== RongJsonUtil.kindNine
                ||type== RongJsonUtil.kindTwelve
                ||type==RongJsonUtil.kindFourteen
                ||type==RongJsonUtil.kindGiftTwo){
            if(isSent){
                bindReadStatus(holder,message);
                bindVideoMessage(holder.rightImage,holder.primeIcon,holder.durationText,message,isSent,holder);
            }else{
                bindAvatar(holder,message);
                bindVideoMessage(holder.leftImage,holder.primeIcon,holder.durationText,message,isSent,holder);
            }
        }else if(type==RongJsonUtil.kindTen
                ||type== RongJsonUtil.kindThirteen){
            //SystemMessage
            holder.systemText.setText(message.getMessage());

        }else if(type==RongJsonUtil.kindEleven){
            if(isSent){
                bindReadStatus(holder,message);
                // Voice rows show a fixed icon instead of a thumbnail and hide the play icon. This
                // is also how a video looks after checkVideo has turned it into kindEleven.
                holder.rightImage.setImageResource(R.drawable.blind_voice_new_icon);
            }else{
                bindAvatar(holder,message);
                holder.leftImage.setImageResource(R.drawable.blind_voice_new_icon);
            }
            holder.primeIcon.setVisibility(View.GONE);
        }else if(type==RongJsonUtil.kindSixteen
                ||type==RongJsonUtil.kindEighteen
                ||type==RongJsonUtil.kindSeventeen
                ||type==RongJsonUtil.kindGiftOne){

            if(isSent){
                bindReadStatus(holder,message);
                bindPrimeVideo(holder.rightImage,holder.primeIcon,holder.durationText,message,isSent,holder);
            }else{
                bindAvatar(holder,message);
                bindPrimeVideo(holder.leftImage,holder.primeIcon,holder.durationText,message,isSent,holder);
            }
        }else{
            bindAvatar(holder,message);
            // The fallback shows type_error_info instead of the message text.
            holder.leftMessage.setText(context.getResources().getString(R.string.type_error_info));
        }

        // A time divider shows on the first row and whenever a message is more than two minutes
        // (120000 ms) newer than the row above. For example, dates 1000 and 121500 differ by
        // 120500, so the divider shows; dates 1000 and 121000 differ by exactly 120000, so it is
        // hidden. Both branches set visibility because recycled rows keep their last state.
        if (position != 0) {
            MessageGreen prevMessage = getMessageAt(position - 1);
            if (message.getDate() - prevMessage.getDate() > 2 * 60 * 1000) {
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(DateUtils.formatDateTime(new Date(message.getDate())));
            } else {
                holder.timeText.setVisibility(View.GONE);
            }
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(DateUtils.formatDateTime(new Date(message.getDate())));
        }

        return convertView;
    }

    /**
     * Makes the text selectable and turns every Linkify pattern into a link, using a SPANNABLE
     * buffer so link spans can be attached. A long press shows copyPop anchored on this TextView.
     * Choosing option 0 calls copyText, and returning true consumes the long press so no other
     * long-click handling follows.
     */
    private void bindTextMessage(final TextView textView, final String message){
        textView.setTextIsSelectable(true);
        textView.setAutoLinkMask(Linkify.ALL);
        textView.setText(message,TextView.BufferType.SPANNABLE);
        textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                copyPop.showForTextView(textView);
                // copyPop is one popup shared by all text rows, so its select listener is
                // registered again on each long press, after showForTextView has been given the
                // pressed view.
                copyPop.setOnModeSelectListener(new ChooseModePop.onModeSelectListener() {
                    @Override
                    public void onModeSelected(int position) {
                        switch(position){
                            case 0:
                                copyPop.copyText();
                                break;
                            default:
                                break;
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Binds a video row of kindEight, kindNine, kindTwelve, kindFourteen or kindGiftTwo.
     * applyPrimeVisibility may first replace a received row with the buy panel. Otherwise the
     * method resolves the video URL and host, writes the duration, loads a blurred or clear
     * thumbnail, and sets a play-icon handler. That handler either opens ShowVideoActivity at once
     * or first asks the server whether the video was bought.
     */
    private void bindVideoMessage(final ImageView webImage,ImageView deviceImage, TextView tvDuration, final MessageGreen message, final boolean isSent, final ViewHolder holder){
        // When this returns true, the row shows only the buy panel and nothing below is bound.
        if(applyPrimeVisibility(isSent,holder)) return;
        final String username=message.getUsername();
        final String videoUrl;
        final String videoHost;
        // For kindTwelve and kindFourteen the message text goes through Utils.getVideoShareUrl and
        // Utils.getHost to give the URL and its host. The other kinds use the text itself as the
        // URL and have no host.
        if(message.getType()==RongJsonUtil.kindTwelve||message.getType()==RongJsonUtil.kindFourteen){
            videoUrl=Utils.getVideoShareUrl(message.getMessage());
            videoHost=Utils.getHost(message.getMessage());
        }else{
            videoUrl=message.getMessage();
            videoHost=null;
        }
        // getVideoTime() is multiplied by 1000 before formatDuration. For example, 75 becomes
        // 75000.
        int duration=message.getVideoTime()*1000;
        String videoDuration=Utils.formatDuration(duration);
        Mlog.logError("duration="+videoDuration);
        tvDuration.setText(videoDuration);
        String videoImageUrl=Utils.toImageDataUrl(message.getImage());
        // kindEight and kindTwelve show a clear thumbnail when sent and a thumbnail blurred with
        // radius 25 when received. kindNine and kindFourteen are always blurred and show the prime
        // icon. kindGiftTwo, the type a message gets after being played or bought, is always
        // clear.
        if(message.getType()==RongJsonUtil.kindEight||message.getType()==RongJsonUtil.kindTwelve){
            deviceImage.setImageResource(R.mipmap.play_icon);
            if(isSent){
                GlideLoder.loadImage(videoImageUrl,context,webImage,ParamUtil.getLoadingImageRes());
            }else {
                GlideLoder.loadTransformed(videoImageUrl, context, webImage, ParamUtil.getLoadingImageRes(), new BlurTransformation(25));
            }
        }else if(message.getType()==RongJsonUtil.kindNine||message.getType()==RongJsonUtil.kindFourteen){
            deviceImage.setImageResource(R.mipmap.reliable_prime_icon);
            GlideLoder.loadTransformed(videoImageUrl,context,webImage,ParamUtil.getLoadingImageRes(),new BlurTransformation(25));
        }else if(message.getType()==RongJsonUtil.kindGiftTwo){
            deviceImage.setImageResource(R.mipmap.play_icon);
            GlideLoder.loadImage(videoImageUrl,context,webImage,ParamUtil.getLoadingImageRes());
        }
        // Derived once from the resolved URL and shared by the StoryPlay events, the purchase
        // check and checkVideo.
        final String videoId=Utils.getVideoId(videoUrl);
        deviceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the type at click time rather than when the row was bound, because the
                // handlers below or checkVideo may have changed it in the meantime.
                if(message.getType()==RongJsonUtil.kindEight
                        ||message.getType()==RongJsonUtil.kindTwelve
                        ||message.getType()==RongJsonUtil.kindGiftTwo){
                    EventBus.getDefault().post(new EventType.StoryPlay(videoId,0));
                    final Intent intent=new Intent(context, ShowVideoActivity.class);
                    intent.putExtra("isSender",isSent);
                    intent.putExtra("chatusername",username);
                    intent.putExtra("Video_Url",videoUrl);
                    // The extras that read LocalUserInfo sit inside a try block. If one fails, the
                    // exception is only printed and the activity still starts with the extras
                    // already set.
                    try{
                        if(isSent){
                            intent.putExtra("videoshare_host",selfUsername);
                            intent.putExtra("chatnickname", LocalUserInfo.getUserInfo().getNickname());
                            intent.putExtra("chatavator", LocalUserInfo.getUserInfo().getImageUrl());
                        }else{
                            intent.putExtra("chatnickname",message.getNickname());
                            intent.putExtra("chatavator",message.getAvatar());
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                    // Runs after the try block, so for kindTwelve the host parsed from the message
                    // replaces selfUsername even on sent rows.
                    if(message.getType()==RongJsonUtil.kindTwelve){
                        intent.putExtra("videoshare_host",videoHost);
                    }
                    context.startActivity(intent);
                    // Called after the activity starts. Its ack may later turn the message into
                    // kindEleven.
                    checkVideo(videoId,message);
                    // Saving kindGiftTwo records that the video was played. notifyDataSetChanged
                    // then rebinds the row under the new type, whose thumbnail loads clear.
                    if(message.getType()!=RongJsonUtil.kindGiftTwo){
                        message.setType(RongJsonUtil.kindGiftTwo);
                        GreenDaoUtil.messageDao.update(message);
                        notifyDataSetChanged();
                    }
                }else if(message.getType()==RongJsonUtil.kindNine
                        ||message.getType()==RongJsonUtil.kindFourteen){
                    // The loading dialog stays up while the check runs. onError dismisses it, a
                    // purchased value of 0 dismisses it at once, and a value of 1 dismisses it
                    // only when the one-button dialog is clicked.
                    loadingDialog.show();
                    // Sends selfUsername, the video id and App.hs2Token. The request runs on
                    // Schedulers.io() and is delivered on the main thread, so the dialogs in
                    // onNext and onError can be shown directly.
                    apiService.checkIfPurchasedVideo(selfUsername,videoId,App.hs2Token)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<ResponseBody>(){

                                @Override
                                public void onNext(ResponseBody responseBody) {
                                    handleResponse(responseBody);
                                }

                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    // The throwable's message becomes the dialog's body text.
                                    AlertDialogUtil.showCustomDialog(context,throwable.getMessage(),context.getResources().getString(R.string.dialog_title));
                                    loadingDialog.dismiss();
                                }

                                public void handleResponse(ResponseBody responseBody){
                                    try{
                                        // string() reads the whole body. The JSON must hold an
                                        // integer purchased field; otherwise getInt throws a
                                        // JSONException, which is caught and printed.
                                        String result=responseBody.string();
                                        Mlog.logError(result);
                                        JSONObject object=new JSONObject(result);
                                        final int purchased=object.getInt("purchased");
                                        if(purchased==1){
                                            AlertDialogUtil.showCustomDialogOneButton(context, "You have already purchased this video", context.getResources().getString(R.string.dialog_title),
                                                    new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick2(CustomDialog dialog) {
                                                            dialog.dismiss();
                                                            loadingDialog.dismiss();
                                                            if(message.getType()==RongJsonUtil.kindNine){
                                                                message.setType(RongJsonUtil.kindGiftTwo);
                                                            }else if(message.getType()==RongJsonUtil.kindFourteen){
                                                                message.setType(RongJsonUtil.kindGiftTwo);
                                                            }
                                                            // Saves kindGiftTwo so the rebound row plays on the
                                                            // next tap without another purchase check.
                                                            GreenDaoUtil.messageDao.update(message);
                                                            notifyDataSetChanged();
                                                        }
                                                    });
                                        }else if(purchased==0){
                                            loadingDialog.dismiss();
                                            // Offers play_video and buy_video. The listener hands
                                            // the purchase to an EventBus subscriber through a
                                            // PayVideo event carrying the message, URL and host,
                                            // then posts a StoryPlay event.
                                            AlertDialogUtil.showCustomDialogWithListener(
                                                    context, String.format(ParamUtil.formatVideoPrice(context)),
                                                    context.getResources().getString(R.string.play_video),
                                                    context.getResources().getString(R.string.buy_video),
                                                    new CustomDialog.Builder.CustomDialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick2(CustomDialog dialog) {
                                                            EventBus.getDefault().post(new EventType.PayVideo(message,videoUrl,videoHost));
                                                            EventBus.getDefault().post(new EventType.StoryPlay(videoId,1));
                                                        }
                                                    });
                                        }
                                    }catch(IOException e){
                                        e.printStackTrace();
                                    }catch(JSONException e){
                                        e.printStackTrace();
                                    }
                                }
                            });

                }
            }
        });
    }
    /**
     * Emits videoCheck on the shared socket with a JSON body built from the id. The ack uses only
     * its first argument, parsed as VideoCheckResult. If getSuccess() is anything but 1, the
     * message becomes kindEleven and is saved inside the ack callback itself. The refresh is
     * posted through handler, so the list then draws the row with the voice icon and no play icon.
     */
    public void checkVideo(String id,final MessageGreen message){
        final String videoId=id;
        SocketIM.getInstance().getSocket().emit("videoCheck",
                SocketJsonUtil.buildVideoJson(videoId), new Ack() {

                    @Override
                    public void call(Object... args) {

                        Mlog.logError("videoCheck---"+args[0].toString());
                        VideoCheckResult result=GsonUtil.fromJson(args[0].toString(),
                                VideoCheckResult.class);
                        if(result.getSuccess()!=1){
                            message.setType(RongJsonUtil.kindEleven);
                            GreenDaoUtil.messageDao.update(message);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    notifyDataSetChanged();
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Returns true only for a received row when the user's show_primeVideo flag is not 1. In that
     * case it shows the buy panel, hides the prime-icon panel and makes the buy button open
     * BuyTokenActivity, and callers stop binding. When the flag is 1, received rows get the
     * opposite visibility. Sent rows are never touched and always get false. Received holders must
     * come from the video or prime layouts, which hold these panels.
     */
    public boolean applyPrimeVisibility(boolean isSent,MessageChatAdapter.ViewHolder holder){
        Mlog.logError("messageadapter:"+LocalUserInfo.getUserInfo().getShow_primeVideo());
        if(LocalUserInfo.getUserInfo().getShow_primeVideo()!=1){
            if(!isSent){
                holder.leftPrimeLayout.setVisibility(View.VISIBLE);
                holder.rightPrimeLayout.setVisibility(View.GONE);
                holder.buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.startActivity(new Intent(context, BuyTokenActivity.class));
                        buyTokenPending=true;
                    }
                });
                return true;
            }
        }else{
            if(!isSent){
                holder.leftPrimeLayout.setVisibility(View.GONE);
                holder.rightPrimeLayout.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }

    /**
     * Counterpart of bindVideoMessage for kindSixteen, kindSeventeen, kindEighteen and
     * kindGiftOne. kindEighteen and kindGiftOne play on tap; the other kinds post PayPreminuVideo
     * for an EventBus subscriber to handle payment. Unlike bindVideoMessage, it uses the message
     * text as the URL with no host parsing, and it passes a Glide listener to every thumbnail
     * load.
     */
    private void bindPrimeVideo(final ImageView webImage, ImageView deviceImage, TextView tvDuration, MessageGreen message, final boolean isSent, ViewHolder holder){
        if(applyPrimeVisibility(isSent,holder)) return;
        final String username=message.getUsername();
        final String videoUrl=message.getMessage();
        int duration=message.getVideoTime()*1000;
        String videoDuration=Utils.formatDuration(duration);
        Mlog.logError("duration="+videoDuration);
        tvDuration.setText(videoDuration);
        String videoImageUrl=Utils.toImageDataUrl(message.getImage());
        // Glide listener shared by the thumbnail loads. When the bitmap is ready, a received row
        // whose prime_video2Web flag is 1 gets prime_device_icon instead, and returning true stops
        // Glide from setting the bitmap. Returning false in every other case lets Glide show the
        // image or its error placeholder as usual.
        RequestListener<Bitmap> listener=new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if(LocalUserInfo.getUserInfo().getPrime_video2Web()==1 && !isSent){
                    webImage.setImageResource(R.mipmap.prime_device_icon);
                    return true;
                }
                return false;
            }
        };

        // kindEighteen is clear when sent and blurred when received. kindSixteen is always blurred
        // with the prime icon. kindGiftOne, the played state, is always clear.
        if(message.getType()==RongJsonUtil.kindEighteen){
            deviceImage.setImageResource(R.mipmap.play_icon);
            if(isSent){
                GlideLoder.loadImageWithListener(videoImageUrl,context,webImage,ParamUtil.getLoadingImageRes(),listener);
            }else{
                GlideLoder.loadTransformedWithListener(videoImageUrl,context,webImage,ParamUtil.getLoadingImageRes(),new BlurTransformation(25),listener);
            }
        }else if(message.getType()==RongJsonUtil.kindSixteen){
            deviceImage.setImageResource(R.mipmap.reliable_prime_icon);
            GlideLoder.loadTransformedWithListener(videoImageUrl,context,webImage,ParamUtil.getLoadingImageRes(),new BlurTransformation(25),listener);

        }else if(message.getType()==RongJsonUtil.kindGiftOne){
            deviceImage.setImageResource(R.mipmap.play_icon);
            GlideLoder.loadImageWithListener(videoImageUrl,context,webImage,ParamUtil.getLoadingImageRes(),listener);
        }
        final String videoId=Utils.getVideoId(videoUrl);
        deviceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(message.getType()==RongJsonUtil.kindEighteen
                        ||message.getType()==RongJsonUtil.kindGiftOne){
                    EventBus.getDefault().post(new EventType.StoryPlay(videoId,0));
                    Intent intent=new Intent(context, ShowVideoActivity.class);
                    intent.putExtra("isSender",isSent);
                    intent.putExtra("chatusername",username);
                    intent.putExtra("Video_Url",videoUrl);
                    try{
                        if(isSent){
                            intent.putExtra("videoshare_host",selfUsername);
                            intent.putExtra("chatnickname", LocalUserInfo.getUserInfo().getNickname());
                            intent.putExtra("chatavator", LocalUserInfo.getUserInfo().getImageUrl());
                        }else{
                            // Unlike bindVideoMessage, a received row here passes the sender's
                            // username as the share host.
                            intent.putExtra("videoshare_host",username);
                            intent.putExtra("chatnickname",message.getNickname());
                            intent.putExtra("chatavator",message.getAvatar());
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    // When prime_video2Web is 1, the activity is never started. A received row
                    // instead shows the WebRTC_msg text in a one-button dialog with no listener,
                    // and a sent row shows nothing. checkVideo and the type change below still run
                    // in both cases.
                    if(!isSent&&LocalUserInfo.getUserInfo().getPrime_video2Web()==1){
                        AlertDialogUtil.showCustomDialogOneButton(context, LocalUserInfo.getUserInfo().getWebRTC_msg(), context.getResources().getString(R.string.dialog_title),null);
                    }
                    if(LocalUserInfo.getUserInfo().getPrime_video2Web()!=1){
                        context.startActivity(intent);
                    }
                    checkVideo(videoId,message);
                    // After the first play the message is kept as kindGiftOne, so later binds load
                    // its thumbnail clear on both sides and taps take this same branch.
                    if(message.getType()!=RongJsonUtil.kindGiftOne){
                        message.setType(RongJsonUtil.kindGiftOne);
                        GreenDaoUtil.messageDao.update(message);
                        notifyDataSetChanged();
                    }
                }else{
                    // Every type that reaches this branch, such as kindSixteen or kindSeventeen,
                    // hands the whole message to a PayPreminuVideo subscriber.
                    EventBus.getDefault().post(new EventType.PayPreminuVideo(message));
                }
            }
        });
    }

    /**
     * Loads the image converted by Utils.toImageDataUrl. kindGiftThree and sent images load
     * unchanged; received images of other kinds are blurred with radius 25. A tap opens the full
     * image in imageDialog and switches the message to kindGiftThree, so after one view the row
     * rebinds clear. A long press offers Save through the shared savePop.
     */
    private void bindImageMessage(final ImageView imageView, final MessageGreen message, final int position){
        final String imageData= message.getImage();
        final boolean sent=(message.getSender() == 0);
        // The same converted URL feeds the thumbnail, the dialog and the save popup.
        String imageUrl=Utils.toImageDataUrl(imageData);
        if(message.getType()==RongJsonUtil.kindGiftThree){
            GlideApp.with(context).load(imageUrl).placeholder(ParamUtil.getLoadingImageRes())
                    .error(ParamUtil.getLoadingImageRes()).into(imageView);
        }else if(sent){
            GlideApp.with(context).load(imageUrl).placeholder(ParamUtil.getLoadingImageRes())
                    .error(ParamUtil.getLoadingImageRes()).into(imageView);
        }else{
            GlideApp.with(context).load(imageUrl).transform(new BlurTransformation(25))
                    .placeholder(ParamUtil.getLoadingImageRes())
                    .error(ParamUtil.getLoadingImageRes()).into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imageDialog.loadImage(imageUrl);
                imageDialog.show();
                // Saves and rebinds only on the first view, so repeated taps do not write to the
                // database again.
                if(message.getType()!=RongJsonUtil.kindGiftThree){
                    message.setType(RongJsonUtil.kindGiftThree);
                    GreenDaoUtil.messageDao.update(message);
                    notifyDataSetChanged();
                }
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                savePop.showForImage(imageView,imageUrl);
                // savePop is shared by all image rows. showForImage receives this row's view and
                // URL before the listener is registered, and option 0 calls saveImage.
                savePop.setOnModeSelectListener(new ChooseModePop.onModeSelectListener() {
                    @Override
                    public void onModeSelected(int position) {
                        switch(position){
                            case 0:
                                savePop.saveImage();
                                break;
                            default:
                                break;
                        }
                    }
                });
                return true;
            }
        });
    }

    /**
     * Loads the user's own avatar and sets the two marks from getRead2(): 0 shows readMark, any
     * other value shows unreadMark. Sent gift rows then hide both marks. Every visibility is set
     * explicitly because recycled rows keep their last state.
     */
    private void bindReadStatus(ViewHolder holder, MessageGreen message){
        ParamUtil.loadImage(selfAvatarUrl,context,holder.rightAvatar,-1);
        if(message.getRead2()==0){
            holder.readMark.setVisibility(View.VISIBLE);
            holder.unreadMark.setVisibility(View.GONE);
        }else{
            holder.readMark.setVisibility(View.GONE);
            holder.unreadMark.setVisibility(View.VISIBLE);
        }
        if(message.getType()==RongJsonUtil.kindThree){
            holder.readMark.setVisibility(View.GONE);
            holder.unreadMark.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the sender's avatar and makes a tap open the sender's profile through commonView. When
     * the sender's username equals App.supportEmail, the tap does nothing. The username must not
     * be null, because equals is called on it.
     */
    private void bindAvatar(ViewHolder holder, final MessageGreen message){
        ParamUtil.loadImage(message.getAvatar(),context,holder.leftAvatar);
        holder.leftAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!message.getUsername().equals(App.supportEmail)){
                    commonView.showUserInfo(message.getUsername(),3);
                }
            }
        });
    }

    /**
     * Looks up the views that every received layout shares: the time divider and the sender's
     * avatar.
     */
    private void initReceivedHolder(View convertView, ViewHolder holder){
        holder.timeText = (TextView) convertView.findViewById(R.id.text_message_time);
        holder.leftAvatar = (CircleImageView) convertView.findViewById(R.id.image_message_profile);
    }

    /**
     * Looks up the views that every sent layout shares: the time divider, the user's own avatar
     * and the two read-state marks that bindReadStatus toggles.
     */
    private void initSentHolder(View convertView, ViewHolder holder){
        holder.timeText = (TextView) convertView.findViewById(R.id.text_message_time);
        holder.rightAvatar=(CircleImageView) convertView.findViewById(R.id.image_me_profile);
        holder.readMark=(TextView) convertView.findViewById(R.id.image_me_read);
        holder.unreadMark=(TextView) convertView.findViewById(R.id.image_me_unread);
    }

    /**
     * Picks a layout using the same type groups as getItemViewType. Videos and voice rows share
     * the video layouts, and the three system kinds share item_system_message. Inflating with a
     * null parent means the root's XML layout params are ignored, so the ListView applies its own.
     */
    private View createItemView(MessageGreen message){
        View itemView;
        int type = message.getType();
        if (type == RongJsonUtil.kindOne) {
            if (message.getSender() == 0) {//发出
                itemView = inflater.inflate(R.layout.item_chat_right, null);
            } else {//接收
                itemView = inflater.inflate(R.layout.item_chat_left, null);
            }
        } else if(type == RongJsonUtil.kindTwo
                ||type== RongJsonUtil.kindSix
                ||type==RongJsonUtil.kindGiftThree
                ||type==RongJsonUtil.kindFortyOne){
            if (message.getSender() == 0) {//发出
                itemView = inflater.inflate(R.layout.item_chat_image_right, null);
            } else {//接收
                itemView = inflater.inflate(R.layout.item_chat_image_left, null);
            }
        }else if(type==RongJsonUtil.kindThree){
            if (message.getSender() == 0) {//发出
                itemView = inflater.inflate(R.layout.item_chat_gift_right, null);
            } else {//接收
                itemView = inflater.inflate(R.layout.item_chat_gift_left, null);
            }
        }else if(type==RongJsonUtil.kindFive||type==RongJsonUtil.kindTen||type==RongJsonUtil.kindThirteen){
            itemView = inflater.inflate(R.layout.item_system_message,null);
        }else if(type==RongJsonUtil.kindEight
                ||type== RongJsonUtil.kindNine
                ||type== RongJsonUtil.kindTwelve
                ||type==RongJsonUtil.kindFourteen
                ||type==RongJsonUtil.kindGiftTwo){
            if (message.getSender() == 0) {//发出
                itemView = inflater.inflate(R.layout.item_chat_receive_send_video_right, null);
            } else {//接收
                itemView = inflater.inflate(R.layout.item_chat_image_receive_video_left, null);
            }
        }else if(type==RongJsonUtil.kindEleven){
            if(message.getSender()==0){
                itemView=inflater.inflate(R.layout.item_chat_receive_send_video_right, null);
            }else{
                itemView=inflater.inflate(R.layout.item_chat_image_receive_video_left, null);
            }
        }else if(type==RongJsonUtil.kindSixteen
                ||type==RongJsonUtil.kindEighteen
                ||type==RongJsonUtil.kindSeventeen
                ||type==RongJsonUtil.kindGiftOne){
            if (message.getSender() == 0) {//发出
                itemView = inflater.inflate(R.layout.item_chat_prime_right, null);
            } else {//接收
                itemView = inflater.inflate(R.layout.item_chat_image_prime_left, null);
            }
        }
        else {
            itemView = inflater.inflate(R.layout.item_chat_left, null);
        }
        return itemView;
    }


    /**
     * Appends and switches the list to TRANSCRIPT_MODE_ALWAYS_SCROLL, so the refresh scrolls the
     * new last row into view.
     */
    public void addMessage(MessageGreen message) {
        messages.add(message);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        notifyDataSetChanged();
    }

    /**
     * Inserts the batch at the top in its given order; for example, existing [c,d] plus the batch
     * [a,b] gives [a,b,c,d]. It switches to TRANSCRIPT_MODE_NORMAL, which scrolls to the bottom
     * only when the last row is already visible, so loading older history does not pull the list
     * down.
     */
    public void prependMessages(List<MessageGreen> messages) {
        this.messages.addAll(0, messages);
        listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        notifyDataSetChanged();
    }

    /**
     * Caches findViewById results for one row. Which fields are set depends on the layout getView
     * chose, and the fields of other layouts stay null, so bind code may only touch the fields its
     * branch filled.
     */
    class ViewHolder{
        TextView timeText;
        TextView systemText;
        ImageView leftImage;
        ImageView rightImage;
        ImageView primeIcon;
        TextView durationText;
        TextView leftMessage;
        TextView rightMessage;
        TextView readMark;
        TextView unreadMark;
        CircleImageView leftAvatar;
        CircleImageView rightAvatar;
        LinearLayout leftPrimeLayout;
        LinearLayout buyButton;
        LinearLayout rightPrimeLayout;
    }
}
