/*
 * Bottom-sheet dialog where the user picks a sex filter: 1, 2, or 0 for everyone. The constructor
 * inflates the layout, binds the option views through ButterKnife, and pins a full-width,
 * wrap-height window to the bottom. show() reads the saved value from LocalUserInfo and greys the
 * matching option. A click in onViewClicked saves the new value, updates selectedSex, posts an
 * EventType.filterSex event on the default EventBus and dismisses.
 */
package com.zenrafen.live.coco.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.common.LocalUserInfo;
import com.zenrafen.live.coco.model.bean.EventType;

import org.greenrobot.eventbus.EventBus;

public class FliterDialog {


    /**
     * Created once in the constructor; show() and onViewClicked use it with no further setup.
     */
    Dialog dialog;
    private View contentView;

    private Context context;
    @BindView(R.id.tv_male)
    TextView tvMale;
    @BindView(R.id.tv_female)
    TextView tvFemale;
    @BindView(R.id.tv_everyone)
    TextView tvEveryone;

    /**
     * Holds the last option clicked in this instance, 0 until a click; show() ignores it and reads
     * the saved value instead.
     */
    public int selectedSex = 0;

    public FliterDialog(Context context) {
        this.context = context;
        // A new instance always has contentView null, so this setup runs once per object.
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.filter_message_dialog, null);
            // Binding must come after inflation: it fills tvMale, tvFemale and tvEveryone and
            // routes clicks on them and on the cancel view to onViewClicked.
            ButterKnife.bind(this, contentView);
            dialog = new Dialog(context, R.style.style_dialog);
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

    public void show() {
        if (!dialog.isShowing() && dialog != null) {
            // An empty saved value means no choice yet, so everyone is highlighted. Any other
            // value is parsed as an int: "2" greys tvFemale, while "0" or any number besides 1 and
            // 2 greys tvEveryone. A non-numeric value makes parseInt throw NumberFormatException.
            if (!"".equals(LocalUserInfo.getStandardSex())) {
                if (Integer.parseInt(LocalUserInfo.getStandardSex()) == 1) {
                    tvMale.setBackgroundColor(Color.GRAY);
                    tvFemale.setBackgroundColor(Color.WHITE);
                    tvEveryone.setBackgroundColor(Color.WHITE);
                } else if (Integer.parseInt(LocalUserInfo.getStandardSex()) == 2) {
                    tvFemale.setBackgroundColor(Color.GRAY);
                    tvMale.setBackgroundColor(Color.WHITE);
                    tvEveryone.setBackgroundColor(Color.WHITE);
                } else {
                    tvEveryone.setBackgroundColor(Color.GRAY);
                    tvMale.setBackgroundColor(Color.WHITE);
                    tvFemale.setBackgroundColor(Color.WHITE);
                }
            } else {
                tvEveryone.setBackgroundColor(Color.GRAY);
                tvMale.setBackgroundColor(Color.WHITE);
                tvFemale.setBackgroundColor(Color.WHITE);
            }
        }

        // Runs whether or not the colour branch ran, so calling show() on a visible dialog
        // re-shows it without refreshing the colours.
        dialog.show();
    }

    @OnClick({R.id.tv_male, R.id.tv_female, R.id.tv_everyone, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each option saves its value as a string and posts the same number as an int, so the
            // saved value and the event agree.
            case R.id.tv_male:
                selectedSex = 1;
                LocalUserInfo.saveStandardSex("1");
                EventBus.getDefault().post(new EventType.filterSex(1));
                dialog.dismiss();
                break;
            case R.id.tv_female:
                selectedSex = 2;
                LocalUserInfo.saveStandardSex("2");
                EventBus.getDefault().post(new EventType.filterSex(2));
                dialog.dismiss();
                break;
            case R.id.tv_everyone:
                selectedSex = 0;
                LocalUserInfo.saveStandardSex("0");
                EventBus.getDefault().post(new EventType.filterSex(0));
                dialog.dismiss();
                break;
            // Cancel only dismisses; the saved value and selectedSex stay as they were.
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
        }
    }


}
