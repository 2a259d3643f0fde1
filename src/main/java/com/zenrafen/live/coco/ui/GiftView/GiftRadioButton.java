/*
 * Provides a selectable avatar chip for a gift recipient, inflated from layout_giftradio and bound
 * with Butter Knife. setChecked switches between two background drawables and shows or hides the
 * arrow. The username, nickname and icon URL are stored on the view so the caller can read back
 * who the chip represents.
 */
package com.zenrafen.live.coco.ui.GiftView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.ParamUtil;

public class GiftRadioButton extends FrameLayout{

    @BindView( R.id.riv_icon)
    RoundedImageView rivHead;
    @BindView( R.id.tv_name)
    TextView tvName;
    @BindView( R.id.iv_arrow)
    ImageView ivArrow;
    @BindView( R.id.rootLayout) ConstraintLayout rootlayout;
    /**
     * This flag is only recorded here and nothing in this class reads it.
     */
    private boolean checked = false;
    View contentView;
    String username;
    String nickname;
    String icon;

    public GiftRadioButton( Context context) {
        this(context , null );
    }

    public GiftRadioButton( Context context, AttributeSet attrs) {
        this(context, attrs , 0);
    }

    /**
     * Inflates the layout into this view and binds the child fields, which must happen before any
     * setter touches them. The default backgrounds are built from two color resources.
     */
    public GiftRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        contentView = LayoutInflater.from( context).inflate(R.layout.layout_giftradio, this );
        ButterKnife.bind(this , contentView );
        checkedBackground = new ColorDrawable( getResources().getColor( R.color.qa_tips_color ));
        uncheckedBackground = new ColorDrawable( getResources().getColor( R.color.giftradio_unselected_bg));
    }

    /**
     * The arrow is made INVISIBLE rather than GONE, so its space in the layout is kept and the
     * chip does not shift when toggled.
     */
    public void setChecked(boolean checked){
        this.checked = checked;
        if ( checked ){
            rootlayout.setBackground( checkedBackground );
            ivArrow.setVisibility( VISIBLE );
        }else {
            rootlayout.setBackground( uncheckedBackground );
            ivArrow.setVisibility( INVISIBLE );
        }
    }

    Drawable checkedBackground;
    Drawable uncheckedBackground;

    /**
     * Replaces only the drawable used on the next setChecked call and does not repaint the current
     * state.
     */
    public void setCheckedDrawable( Drawable drawable ){
        checkedBackground = drawable;
    }

    public void setUnCheckedDrawable( Drawable drawable ){
        uncheckedBackground = drawable;
    }

    /**
     * Also stores the text as the nickname, so getNickname returns the shown name.
     */
    public void setName( String name ){
        nickname = name;
        tvName.setText( name );
    }

    /**
     * Keeps the URL as the icon value and loads it into the rounded avatar.
     */
    public void setImageUrl( String url ){
        icon = url;
        ParamUtil.loadImage( url ,rivHead.getContext() , rivHead);
    }

    public String getUsername() {
        return username;
    }

    /**
     * Like setNickname and setIcon, this only stores the value and does not update any view.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
