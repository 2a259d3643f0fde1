/*
 * A tab item that shows an icon and an optional title, switching between selected and unselected
 * looks. The constructor inflates its layout, reads the drawables, title and unselected color from
 * the tabButton styleable, and shows the unselected state. setChecked stores the state, and
 * refreshState applies the matching icon and text color. Both colors are static fields, so every
 * TabButton shares them.
 */
package com.zenrafen.live.coco.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendesk.sdk.R;

public class TabButton extends LinearLayout {

    /**
     * This field is static, so changing it affects every TabButton on its next refreshState.
     */
    public static int selectedColor = 0xffB762FC;
    public static int unselectedColor = 0xff727272;
    private Drawable unselectedIcon;
    private Drawable selectedIcon;
    private String title;
    private boolean checked = false;
    private ImageView iconView;
    private TextView titleView;


    public TabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(com.zenrafen.live.coco.R.layout.chat_controlpanel_tabbutton, this);
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(com.zenrafen.live.coco.R.id.title);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.zenrafen.live.coco.R.styleable.tabButton);
        int typedArrayCount = typedArray.getIndexCount();
        for (int i = 0; i < typedArrayCount; i++) {
            int attr = typedArray.getIndex(i);
            // The case values are positions in the tabButton styleable. Attributes missing from
            // the XML are not listed by getIndexCount, so the matching field keeps its null or
            // earlier value.
            switch (attr) {
                case 0:
                    unselectedIcon = typedArray.getDrawable(attr);
                    break;
                case 1:
                    selectedIcon = typedArray.getDrawable(attr);
                    break;
                case 2:
                    title = typedArray.getString(attr);
                    break;
                case 3:
                    // This writes the static field, so the color read here becomes the unselected
                    // color for every other TabButton as well.
                    unselectedColor = typedArray.getColor(attr, 0xff727272);
                    break;
            }
        }


        iconView.setImageDrawable(unselectedIcon);
        titleView.setTextColor(unselectedColor);
        try{
            // An empty or missing title hides the text view rather than showing blank text.
            if(TextUtils.isEmpty(title)){
                titleView.setVisibility(GONE);
            }else{
                titleView.setText(title);
            }
        }catch(Exception e){
            titleView.setVisibility(GONE);
        }
        // The attribute array is released only after all values have been read from it.
        typedArray.recycle();
    }

    public void setChecked(boolean b) {
        checked = b;
        refreshState();
    }

    public void refreshState() {
        // A null icon for the current state clears the image.
        if (checked) {
            iconView.setImageDrawable(selectedIcon);
            titleView.setTextColor(selectedColor);
        } else {
            iconView.setImageDrawable(unselectedIcon);
            titleView.setTextColor(unselectedColor);
        }
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

}
