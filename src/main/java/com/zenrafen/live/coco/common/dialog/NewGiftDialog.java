/*
 * Bottom-sheet dialog that lets the user pick one gift from a paged grid and send it to a chosen
 * recipient, taking its price from a locally held token balance. loadGifts splits the list into
 * pages of six. Each page is a three-column RecyclerView with its own GiftAdapter, and all
 * adapters read the gifts' shared checked flags, so one pick clears every other pick across pages.
 * The send button passes selectedUser and selectedGift to the SendGiftListener; in countdown mode
 * an Rx interval then blocks gift changes until it runs out. Callers set a recipient with
 * setSelectedUser and the gifts with setGifts before calling showGiftDialog, which does not show
 * the dialog without a username.
 */
package com.zenrafen.live.coco.common.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.GiftStruct;
import com.zenrafen.live.coco.model.bean.GiftUser;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.ui.GiftView.GiftRadioButton;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.Mlog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewGiftDialog extends Dialog {

    /**
     * Two recipient choices that broadCasterClickListener keeps mutually exclusive; the row
     * holding them is hidden in the constructor.
     */
    @BindView(R.id.BroadCaster1)
    GiftRadioButton BroadCaster1;
    @BindView(R.id.BroadCaster2)
    GiftRadioButton BroadCaster2;
    @BindView(R.id.layoutBrocaster)
    LinearLayout layoutBrocaster;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_tokens)
    TextView tvTokens;
    @BindView(R.id.iv_token)
    ImageView ivToken;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    /**
     * Bound by raw id, which is also the send case in onViewClicked; its text doubles as the
     * countdown display and is reset to the send string when the countdown ends.
     */
    @BindView(2131230895)
    Button butSend;

    private Context context;

    /**
     * Read only when sending: COUNTDOWN_GIFT_MODE starts the send-button countdown, and any other
     * value sends without one.
     */
    int giftMode = NORMAL_GIFT_MODE;

    public static final int COUNTDOWN_GIFT_MODE = 0;
    public static final int NORMAL_GIFT_MODE = 1;

    public interface SendGiftListener {
        void onSendGift(GiftUser giftUser, GiftStruct giftStruct, NewGiftDialog dialog);
    }

    private SendGiftListener sendGiftListener;

    GiftViewPageAdapter pageAdapter;

    /**
     * Number of pages built by the last loadGifts, which is also the pager's off-screen limit.
     */
    int pageCount;

    /**
     * Created up front so that showGiftDialog and the send check can read its username without a
     * null test. setSelectedUser changes this same object in place, so anything that kept it from
     * an earlier send sees the later changes.
     */
    GiftUser selectedUser = new GiftUser();

    /**
     * Null until a tile is tapped and reset by every loadGifts, so the send button does nothing
     * until a new pick is made.
     */
    GiftStruct selectedGift;

    /**
     * Local copy of the balance, loaded from LocalUserInfo in showGiftDialog and lowered on each
     * send that goes through.
     */
    int tokens;

    /**
     * One adapter per page, kept so that a selection can refresh every page, not only the one
     * tapped.
     */
    List<GiftAdapter> adapters = new ArrayList<>();


    /**
     * Copies the tapped broadcaster's username, nickname and icon into selectedUser, checks that
     * button and unchecks the other.
     */
    private View.OnClickListener broadCasterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == BroadCaster1.getId()) {
                setSelectedUser(BroadCaster1.getUsername(), BroadCaster1.getNickname(), BroadCaster1.getIcon());
                BroadCaster1.setChecked(true);
                BroadCaster2.setChecked(false);
            } else if (v.getId() == BroadCaster2.getId()) {
                setSelectedUser(BroadCaster2.getUsername(), BroadCaster2.getNickname(), BroadCaster2.getIcon());
                BroadCaster2.setChecked(true);
                BroadCaster1.setChecked(false);
            }
        }
    };


    /**
     * Views are bound to the inflated layout before setContentView, so the ButterKnife fields can
     * be used as soon as the constructor returns.
     */
    public NewGiftDialog(Context context) {
        super(context, R.style.GiftDialog);
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.dialog_new_gift, null);
        ButterKnife.bind(this, root);
        layoutBrocaster.setVisibility(View.GONE);
        setContentView(root);
        setCancelable(true);
    }

    /**
     * Stores the listener, rebuilds the pages, then records the mode that the send button reads.
     */
    public void setGifts(List<GiftStruct> gifts, SendGiftListener sendGiftListener, int giftMode) {
        this.sendGiftListener = sendGiftListener;
        loadGifts(gifts);
        setGiftMode(giftMode);
    }


    public void loadGifts(List<GiftStruct> gifts) {
        // Drops the previous selection and page adapters, so a reload starts from a fresh set of
        // pages.
        selectedGift = null;
        adapters.clear();
        // six gifts per page
        pageCount = (int) Math.ceil(gifts.size() / 6.0d);
        Mlog.logError("pageCount=" + pageCount + "   " + gifts.size() + "/6=" + gifts.size() / 6);

        List<RecyclerView> pages = new ArrayList<>();
        // Example: 14 gifts give ceil(14/6.0) = 3 pages. Page 0 takes indices 0–5, page 1 takes
        // 6–11, and page 2 takes 12–13, where the j <= size-1 bound ends the last page early. An
        // empty list builds no pages.
        for (int i = 0; i < pageCount; i++) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            GiftAdapter adapter = new GiftAdapter();
            adapters.add(adapter);
            adapter.bindToRecyclerView(recyclerView);
            List<GiftStruct> pageGifts = new ArrayList<>();
            for (int j = i * 6; j < (i + 1) * 6 && j <= gifts.size() - 1; j++) {
                pageGifts.add(gifts.get(j));
            }
            adapter.replaceData(pageGifts);
            pages.add(recyclerView);

            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    GiftStruct gift = (GiftStruct) adapter.getItem(position);
                    // Ignores a tap on the gift that is already checked, and any tap while the
                    // send countdown runs, so the gift cannot change mid-countdown.
                    if (gift != null && !gift.isChecked() && !isCountingDown) {
                        selectedGift = gift;
                        // Walks the whole list, not just this page, comparing by reference, so at
                        // most one gift across all pages stays checked.
                        for (int k = 0; k < gifts.size(); k++) {
                            if (gifts.get(k) == gift) {
                                gift.setChecked(true);
                            } else {
                                gifts.get(k).setChecked(false);
                            }
                        }
                        // Every page is refreshed because the gift checked before may sit on
                        // another page.
                        for (int k = 0; k < adapters.size(); k++) {
                            adapters.get(k).notifyDataSetChanged();
                        }
                    }
                }
            });
        }

        pageAdapter = new GiftViewPageAdapter(pages);
        // Keeps all pages alive instead of letting the pager destroy off-screen ones while the
        // user swipes.
        viewPager.setOffscreenPageLimit(pageCount);
        viewPager.setAdapter(pageAdapter);
    }

    /**
     * Pager over prebuilt RecyclerViews. instantiateItem adds the stored page and returns it as
     * its own key, so isViewFromObject is an identity check. destroyItem only detaches the page,
     * which stays in the list for reuse.
     */
    class GiftViewPageAdapter extends PagerAdapter {

        List<RecyclerView> pages;

        public GiftViewPageAdapter(List<RecyclerView> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            RecyclerView page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    /**
     * Tile adapter that starts with no data; loadGifts fills it with replaceData, and each tile's
     * background follows the gift's checked flag.
     */
    public class GiftAdapter extends BaseQuickAdapter<GiftStruct, BaseViewHolder> {

        public GiftAdapter() {
            super(R.layout.item_gift, null);
        }

        @Override
        @SuppressLint("SetTextI18n")
        protected void convert(BaseViewHolder helper, GiftStruct item) {
            bindGift(helper, item);
        }

        @SuppressLint("SetTextI18n")
        protected void bindGift(BaseViewHolder holder, GiftStruct item) {
            ImageView ivIcon = holder.getView(R.id.ivIcon);
            // A view inside the tile, which shadows the dialog's own tvTokens balance label.
            TextView tvTokens = holder.getView(R.id.tv_tokens);
            ConstraintLayout layoutContent = holder.getView(2131231395);
            GlideApp.with(ivIcon)
                    .load(item.getDrawable()).into(ivIcon);
            // The gift's amount is turned into a string and placed into the gift_item_tokens
            // format.
            tvTokens.setText(String.format(mContext.getResources().getString(R.string.gift_item_tokens), item.getAmount() + ""));
            // The highlight is the only visual sign of selection, so it depends on the click
            // handler calling notifyDataSetChanged after flags change.
            if (item.isChecked()) {
                layoutContent.setBackgroundColor(mContext.getResources().getColor(R.color.purple_gift_selected));
            } else {
                layoutContent.setBackgroundColor(mContext.getResources().getColor(R.color.theme_bg_main));
            }
        }
    }

    /**
     * The null branch only runs if selectedUser has been set to null elsewhere; otherwise the
     * existing object is updated field by field.
     */
    public void setSelectedUser(String username, String nickname, String icon) {
        if (selectedUser == null) {
            selectedUser = new GiftUser(username, nickname, icon);
        } else {
            selectedUser.setUsername(username);
            selectedUser.setNickname(nickname);
            selectedUser.setIcon(icon);
        }
    }

    @SuppressLint("SetTextI18n")
    public void showGiftDialog() {
        // Without a recipient username the call does nothing: the dialog is not shown and the
        // balance is not refreshed.
        if (!TextUtils.isEmpty(selectedUser.getUsername())) {
            tokens = LocalUserInfo.getUserInfo().getTokens();
            tvTokens.setText(tokens + "");
            show();

            // Window attributes are applied after show(). Bottom gravity with full width and
            // content height makes the dialog sit along the bottom edge.
            Window window = getWindow();
            if (window == null) {
                return;
            }
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    public void setGiftMode(int giftMode) {
        this.giftMode = giftMode;
    }


    /**
     * iv_token, tv_tokens and id 2131231042 all open BuyTokenActivity and close the dialog;
     * ivClose only closes it.
     */
    @OnClick({R.id.iv_token, R.id.tv_tokens, 2131230895, 2131231042, R.id.ivClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_token:
            case R.id.tv_tokens:
            case 2131231042:
                context.startActivity(new Intent(context, BuyTokenActivity.class));
                dismiss();
                break;
            case R.id.ivClose:
                dismiss();
                break;
            case 2131230895:
                // A send needs a listener, a picked gift and a recipient username; if any is
                // missing the tap is ignored.
                if (sendGiftListener != null && selectedGift != null && !TextUtils.isEmpty(selectedUser.getUsername())) {
                    // Example: with 100 tokens and a 30-token gift, remaining is 70, so the
                    // balance becomes 70 and the gift is sent. With 30 tokens and a 30-token gift,
                    // remaining is 0, which takes the insufficient-tokens branch.
                    int remaining = tokens - selectedGift.getAmount();
                    if (remaining > 0) {
                        tokens = remaining;
                        // In countdown mode the countdown starts, and gift selection locks, before
                        // the listener is called.
                        if (giftMode == COUNTDOWN_GIFT_MODE) {
                            startCountdown(selectedGift);
                        }
                        tvTokens.setText(tokens + "");
                        sendGiftListener.onSendGift(selectedUser, selectedGift, NewGiftDialog.this);
                    } else {
                        // The balance is left unchanged; confirming the alert opens
                        // BuyTokenActivity, while the gift dialog stays open.
                        AlertDialogUtil.showAlertWithCallback(context, context.getResources().getString(R.string.tokens_insufficient), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                context.startActivity(new Intent(context, BuyTokenActivity.class));
                            }
                        });
                    }

                }
                break;
        }
    }

    /**
     * Ticks left, set on each countdown send and lowered on the main thread by the interval
     * subscriber.
     */
    private volatile int countdown;
    /**
     * True while an interval subscription is live; it blocks a second subscription and any change
     * of gift.
     */
    private volatile boolean isCountingDown = false;

    // counts down in 100 ms steps on the send button
    private void startCountdown(GiftStruct selectedGift) {
        // Example: a stay time of 3000 gives 30 ticks of 100 ms, shown on the button at once.
        countdown = (int) (GiftStruct.getStayTime(selectedGift.getAmount()) / 100);
        butSend.setText(countdown + "");

        // A send during a running countdown only resets countdown; the existing interval keeps
        // ticking from the new value and no second one starts.
        if (!isCountingDown) {
            isCountingDown = true;
            // Ticks are produced on the io scheduler but delivered on the main thread, so tick can
            // change butSend directly.
            Observable.interval(100, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        // An interval never completes on its own and errors are ignored here; the
                        // subscription ends only through unsubscribe in tick.
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Object o) {
                            tick((Long) o);
                        }

                        public void tick(Long aLong) {
                            countdown--;
                            butSend.setText(countdown + "");
                            // When the count reaches zero, this puts back the send label, stops
                            // the interval and allows gift selection again.
                            if (countdown <= 0) {
                                butSend.setText(context.getResources().getString(R.string.send));
                                unsubscribe();
                                isCountingDown = false;
                            }
                        }
                    });
        }
    }

}
