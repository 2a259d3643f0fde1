/*
 * Bottom dialog for choosing one of six gifts, priced by the strings passed in, and sending it to
 * a shown user. onClick handles every view: a gift button records its price tag and highlights
 * itself, and the send button acts according to giftType. Types 2 and 3 post a single EventBus
 * event and close; type 1 starts a combo. In a combo, sendGift charges tokens and refills
 * comboCount, and a ComboRunnable on the single-thread executor counts it down every 100 ms. The
 * handler on the constructing thread repaints the counter and ends the run through resetState;
 * comboCount is shared between the threads under the GiftDialog monitor.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.EventType;
import com.zenrafen.live.coco.model.bean.SimpleUserBean;
import com.zenrafen.live.coco.model.bean.UserLoginBean;
import com.zenrafen.live.coco.module.settings.activity.BuyTokenActivity;
import com.zenrafen.live.coco.ui.GiftButton;
import com.zenrafen.live.coco.ui.GiftRadioButton;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

public class GiftDialog implements View.OnClickListener {
    /**
     * 1 starts a combo, 2 posts SendGift and 3 posts SendMessGift; any other value makes the send
     * button do nothing.
     */
    public int giftType;
    /**
     * There is one worker thread, so combo runnables queued here run one after another and never
     * in parallel.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();
    Dialog dialog;
    Context context;
    View contentView;
    List<GiftButton> giftButtons = new ArrayList<>();
    LinearLayout userContainer;
    GiftRadioButton firstUserButton, secondUserButton;
    View.OnClickListener userClickListener;

    /**
     * Price of the highlighted gift as a digit string, taken from the clicked view's tag; sendGift
     * parses it.
     */
    String selectedGift;
    /**
     * Local balance; sendGift subtracts from it before checking, and setTokens saves it.
     */
    int tokens;
    TextView comboText;
    String countFormat;
    /**
     * Ticks left in the current combo window, each worth 100 ms. sendGift writes it and
     * ComboRunnable decrements it, both inside the GiftDialog lock.
     */
    int comboCount;
    /**
     * Built with no Looper argument, so messages run on the looper of the thread that created the
     * dialog, which is where the views can be changed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // what 1 is a tick and redraws the counter: after the first of 30 ticks it formats
            // countFormat with 29. Any other what is the end signal sent when the count reaches
            // zero.
            if (msg.what == 1) {
                comboText.setText(String.format(countFormat, comboCount));
            } else if (sending) {
                // A tap on the counter may refill comboCount after the worker has sent the end
                // signal; in that case the combo continues with another ComboRunnable instead of
                // closing.
                synchronized (GiftDialog.this) {
                    if (comboCount > 0) {
                        executor.execute(new ComboRunnable());
                        return;
                    }
                }
                resetState();
            }
        }
    };
    int status = 1;
    Button sendButton;
    /**
     * True from the first send of a type 1 combo until resetState; while it is true, gift buttons
     * cannot change the selection.
     */
    boolean sending = false;
    TextView tokensText;
    /**
     * The dialog's own copy of the list, so selectFirstUser and selectSecondUser index into the
     * users last shown.
     */
    List<SimpleUserBean> users = new ArrayList<>();

    public GiftDialog(Context context, String[] gifts, int giftType) {
        this(context, gifts, null, null, giftType);
    }

    public GiftDialog(Context context, String[] gifts, List<SimpleUserBean> users, View.OnClickListener userClickListener, int giftType) {

        this.context = context;
        this.giftType = giftType;
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.gift_dialog, null);

            giftButtons.add((GiftButton) contentView.findViewById(R.id.gift_button1));
            giftButtons.add((GiftButton) contentView.findViewById(R.id.gift_button2));
            giftButtons.add((GiftButton) contentView.findViewById(R.id.gift_button3));
            giftButtons.add((GiftButton) contentView.findViewById(R.id.gift_button4));
            giftButtons.add((GiftButton) contentView.findViewById(R.id.gift_button5));
            giftButtons.add((GiftButton) contentView.findViewById(R.id.gift_button6));

            userContainer = (LinearLayout) contentView.findViewById(R.id.user_container);
            firstUserButton = (GiftRadioButton) contentView.findViewById(R.id.user1_button);
            secondUserButton = (GiftRadioButton) contentView.findViewById(R.id.user2_button);
            this.userClickListener = userClickListener;

            countFormat = context.getResources().getString(R.string.combo_format);
            for (int i = 0; i < giftButtons.size(); i++) {
                giftButtons.get(i).setOnClickListener(this);
                // gifts needs at least six entries, one per button in order, or this throws
                // ArrayIndexOutOfBoundsException. The tag keeps the raw string and the label adds
                // an x, so "10" is shown as x10.
                giftButtons.get(i).setText("x" + gifts[i]);
                giftButtons.get(i).setTag(gifts[i]);
            }

            sendButton = (Button) contentView.findViewById(R.id.send_button);
            sendButton.setOnClickListener(this);

            comboText = (TextView) contentView.findViewById(R.id.combo_text);
            comboText.setOnClickListener(this);

            tokensText = (TextView) contentView.findViewById(R.id.tokens_text);

            contentView.findViewById(R.id.btn_close).setOnClickListener(this);
            contentView.findViewById(R.id.btn_add).setOnClickListener(this);

            // The user row keeps its layout default unless a non-empty list is given.
            if (users != null && users.size() != 0) showUsers(users);

            dialog = new Dialog(context, R.style.style_gift_dialog);
            dialog.setContentView(contentView);
            dialog.setCancelable(true);
            Window win = dialog.getWindow();
            win.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
        }
    }

    /**
     * Null or empty lists are ignored and the previous users kept. The first user is shown and
     * checked; the second button appears only for two or more users, and any further users are
     * stored but not shown.
     */
    public void showUsers(List<SimpleUserBean> users) {
        if (users != null && users.size() > 0) {
            this.users.clear();
            this.users.addAll(users);
            userContainer.setVisibility(View.VISIBLE);
            SimpleUserBean user = this.users.get(0);
            firstUserButton.setNickname(user.nickname);
            firstUserButton.setHeadImage(user.icon);
            firstUserButton.setChecked(true);
            firstUserButton.setOnClickListener(userClickListener);
            if (users.size() > 1) {
                secondUserButton.setVisibility(View.VISIBLE);
                SimpleUserBean user2 = users.get(1);
                secondUserButton.setNickname(user2.nickname);
                secondUserButton.setHeadImage(user2.icon);
                secondUserButton.setChecked(false);
                secondUserButton.setOnClickListener(userClickListener);
            } else {
                secondUserButton.setVisibility(View.GONE);
            }
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Writes the balance into the saved user info first, then updates the field and the label, so
     * other screens reading LocalUserInfo see the same value.
     */
    public void setTokens(int tokens) {
        UserLoginBean bean = LocalUserInfo.getUserInfo();
        bean.setTokens(tokens);
        LocalUserInfo.saveUserInfo(bean);
        this.tokens = tokens;
        tokensText.setText(tokens + "");
    }

    /**
     * Takes the balance from the caller on every show, replacing any local deduction with the
     * caller's figure.
     */
    public void show(int tokens) {
        if (contentView != null) {
            setTokens(tokens);
            dialog.show();
        }
    }

    public boolean isSending() {
        return sending;
    }

    /**
     * Ends any combo state and dismisses; does nothing if there is no dialog.
     */
    public void cancel() {
        if (dialog != null) {
            resetState();
        }
    }

    public void selectGift(int index) {
        for (int i = 0; i < giftButtons.size(); i++) {
            if (index == i) {
                giftButtons.get(i).setHighlighted(true);
            } else {
                giftButtons.get(i).setHighlighted(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The selection is read from any clicked view that has a tag, which here means the gift
        // buttons, before the id switch runs. The replace strips any x so only digits remain.
        // During a combo the gift cannot change.
        if (!sending && v.getTag() != null) {
            selectedGift = String.valueOf(v.getTag()).replace("x", "");
        }
        switch (v.getId()) {
            case R.id.btn_close:
                dialog.dismiss();
                break;
            case R.id.send_button:
                // Types 2 and 3 post one event and close; no tokens are charged here.
                if (giftType == 2) {
                    if (!TextUtils.isEmpty(selectedGift)) {
                        EventBus.getDefault().post(new EventType.SendGift(selectedGift));
                        cancel();
                    }
                } else if (giftType == 1) {

                    if (!TextUtils.isEmpty(selectedGift)) {
                        // The layout swap and the flag are set before sendGift because, when
                        // tokens run short, sendGift calls resetState, which undoes both.
                        sendButton.setVisibility(View.GONE);
                        comboText.setVisibility(View.VISIBLE);
                        sending = true;
                        sendGift();
                        // sendGift has just set comboCount, so the runnable counts down from 30 or
                        // 60.
                        executor.execute(new ComboRunnable());
                    }
                } else if (giftType == 3) {
                    if (!TextUtils.isEmpty(selectedGift)) {

                        EventBus.getDefault().post(new EventType.SendMessGift(selectedGift, "1"));
                        cancel();
                    }
                }
                break;
            case R.id.combo_text:
                // The counter has no tag, so each tap resends the current gift and refills the
                // window.
                sendGift();
                break;
            case R.id.gift_button1:
                if (!sending) {
                    selectGift(0);
                }
                break;
            case R.id.gift_button2:
                if (!sending) {
                    selectGift(1);
                }
                break;
            case R.id.gift_button3:
                if (!sending) {
                    selectGift(2);
                }
                break;
            case R.id.gift_button4:
                if (!sending) {
                    selectGift(3);
                }
                break;
            case R.id.gift_button5:
                if (!sending) {
                    selectGift(4);
                }
                break;
            case R.id.gift_button6:
                if (!sending) {
                    selectGift(5);
                }
                break;
            // Opens the token purchase screen and closes this dialog, which ends any combo.
            case R.id.btn_add:
                context.startActivity(new Intent(context, BuyTokenActivity.class));
                cancel();
                break;
        }
    }

    /**
     * Requires showUsers to have stored at least one user, or get(0) throws.
     */
    public SimpleUserBean selectFirstUser() {
        firstUserButton.setChecked(true);
        secondUserButton.setChecked(false);
        return users.get(0);
    }

    /**
     * Requires at least two stored users, or get(1) throws.
     */
    public SimpleUserBean selectSecondUser() {
        firstUserButton.setChecked(false);
        secondUserButton.setChecked(true);
        return users.get(1);
    }

    public void sendGift() {
        // selectedGift must hold digits or parseInt throws. The cost is taken off before the
        // check: 40 tokens and a cost of 50 give -10, so the purchase prompt opens and the 50 is
        // added back to restore 40.
        int cost = Integer.parseInt(selectedGift);
        tokens -= cost;
        if (tokens >= 0) {
            synchronized (this) {
                // Gifts costing 50 or more get 60 ticks, 6 seconds at 100 ms each; cheaper gifts
                // get 30 ticks, 3 seconds.
                if (cost >= 50) {
                    comboCount = 60;
                } else {
                    comboCount = 30;
                }
            }

            setTokens(tokens);
            // The last argument is comboCount times 100, the same span the countdown takes in
            // milliseconds, for example 3000 for 30 ticks.
            EventBus.getDefault().post(new EventType.SendGiftComplete(selectedGift, 1, comboCount * 100));
        } else {
            AlertDialogUtil.showAlertWithCallback(context, context.getResources().getString(R.string.buy_tokens), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.startActivity(new Intent(context, BuyTokenActivity.class));
                }
            });
            tokens = tokens + cost;
            // Ends the combo and closes the gift dialog behind the prompt.
            resetState();
        }
    }

    /**
     * Restores the idle layout and closes. comboCount is left unchanged, so a running
     * ComboRunnable keeps ticking until it reaches zero.
     */
    public void resetState() {
        sending = false;
        sendButton.setVisibility(View.VISIBLE);
        comboText.setVisibility(View.GONE);
        if (dialog != null) dialog.dismiss();
    }

    /**
     * Worker loop that takes one off comboCount every 100 ms and reports each step to the handler.
     * It exits when it finds comboCount at or below zero.
     */
    class ComboRunnable implements Runnable {
        @Override
        public void run() {
            while (true) {
                int count;
                synchronized (GiftDialog.this) {
                    if (comboCount <= 0) break;
                    // The decrement and the read share the lock, so a refill by sendGift is seen
                    // on the next pass. A refill to 30 mid-run restarts the countdown in this same
                    // loop.
                    count = --comboCount;
                }
                // Only the step that reaches zero sends the end signal; every other step sends a
                // redraw.
                if (count == 0) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
