/*
 * Shows a non-cancelable reward popup after a share. The constructor inflates the layout, finds
 * the title, the two bonus rows and the two buttons, and registers itself as the click listener
 * for confirm and close, both of which dismiss. showReward fills the title and shows exactly one
 * bonus row, chosen by the friend bonus.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 *分享弹窗
 */

public class AfterShareDialog implements View.OnClickListener {

    TextView titleText;
    TextView coinBonusText;
    Button confirmButton;
    ImageView closeButton;
    View rootView;
    Dialog dialog;
    TextView friendBonusText;
    LinearLayout friendBonusLayout;
    LinearLayout coinBonusLayout;

    public AfterShareDialog(Context context) {
        // rootView has no initializer, so in a new object this block runs every time.
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(2131361933, null);
            titleText = (TextView) rootView.findViewById(2131230997);
            friendBonusText = (TextView) rootView.findViewById(2131231708);
            coinBonusText = (TextView) rootView.findViewById(2131231703);
            confirmButton = (Button) rootView.findViewById(2131230898);
            closeButton = (ImageView) rootView.findViewById(2131231229);

            friendBonusLayout =  (LinearLayout)rootView.findViewById(2131231268);
            coinBonusLayout =  (LinearLayout)rootView.findViewById(2131231267);


            confirmButton.setOnClickListener(this);
            closeButton.setOnClickListener(this);
            dialog = new Dialog(context, 2131755523);
            dialog.setContentView(rootView);
            // Not cancelable, so back presses and outside taps do nothing; only the confirm and
            // close buttons dismiss it.
            dialog.setCancelable(false);
        }
    }

    /**
     * 设置分享后的奖励信息
     * @param title 標题
     * @param friendBonus 邀请好友
     * @param coins 金币
     */
    public void showReward(String title, int friendBonus, int coins) {
        if (dialog != null) {
            // A zero friend bonus shows the coin row, and any other value shows the friend row and
            // ignores coins. For example, showReward(t, 0, 50) shows "+50" coins, while
            // showReward(t, 2, 50) shows "+2" friends.
            if (friendBonus == 0) {
                //非邀请好友分享
                titleText.setText(title);
                friendBonusLayout.setVisibility(View.GONE);
                coinBonusLayout.setVisibility(View.VISIBLE);
                coinBonusText.setText("+" + coins);
                dialog.show();
            } else {
                //邀请好友分享
                titleText.setText(title);
                coinBonusLayout.setVisibility(View.GONE);
                friendBonusLayout.setVisibility(View.VISIBLE);
                friendBonusText.setText("+" + friendBonus);
                dialog.show();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm and close both only dismiss; clicks from any other id are ignored.
        switch (v.getId()) {
            case 2131230898:
                dialog.dismiss();
                break;
            case 2131231229:
                dialog.dismiss();
                break;
        }
    }
}
