/*
 * Shows a grid of local images and videos and tracks which ones the user has picked. Each row is
 * bound through convert, then convertMedia, then bindImage. bindImage loads the thumbnail with
 * Glide, restores the check mark from mediaList and wires the tap handlers. Taps on the check mark
 * go to toggleSelection, which behaves according to config.minSelectNum: a value of 1 replaces a
 * single pick, and 2 allows several picks of one MIME type up to maxSelectNum. mediaList is the
 * shared selection state, read by isSelected, returned by getSelectedMedia and passed to the
 * listener after each toggle.
 */
package com.zenrafen.live.coco.ui.Gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrafen.live.coco.R;
import com.zenrafen.live.coco.utils.DateUtils;
import com.zenrafen.live.coco.utils.GlideApp;
import com.zenrafen.live.coco.utils.GlideRequest;
import com.zenrafen.live.coco.utils.Mlog;
import com.zenrafen.live.coco.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorAdapter extends BaseMultiItemQuickAdapter<LocalMedia, BaseViewHolder> {

    private PictureSelectionConfig config;

    /**
     * The current selection in the order it was picked. Membership is matched by path, not by
     * object identity, and an item's place in this list sets the number given by setNum.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();

    private OnPhotoSelectChangedListener listener;

    private Context mContext;

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        convertMedia( helper , item);
    }

    /**
     * The adapter starts with no data, so the items must be supplied later through the base
     * adapter. Each registered type maps a getItemType value to its row layout.
     */
    public PictureSelectorAdapter(Context mContext, PictureSelectionConfig config) {
        super(null);

        this.mContext = mContext;
        this.config = config;

        // item type 1: image, 2: video
        addItemType( 1 , R.layout.picture_item_image );
        addItemType( 2 , R.layout.picture_item_video );
    }

    /**
     * Both types share the image binding, and video rows also fill tv_duration from getSize. An
     * item of any other type is left unbound.
     */
    protected void convertMedia(BaseViewHolder helper, LocalMedia media) {
        int type = media.getItemType();
        if ( type == 1 ){

            bindImage(helper, media);
        }else if ( type == 2 ){
            bindImage(helper, media);
            helper.setText( R.id.tv_duration, DateUtils.formatDuration( media.getSize()));
        }
    }

    private void bindImage(BaseViewHolder holder, final LocalMedia media) {
        final ImageView imageView = holder.getView( R.id.image);
        final TextView tvCheck = holder.getView( R.id.check);
        // Stores the row position on the media so that selectSingle and renumberSelections can
        // later refresh this row through media.position.
        media.setPosition( holder.getAdapterPosition() );

        GlideRequest<Bitmap> request = GlideApp.with(imageView)
                .asBitmap()
                .load( media.getPath() );
        // If either aspect value is positive, the thumbnail is decoded at exactly aspectX by
        // aspectY pixels. Otherwise it is scaled relative to the view, so an aspectScale of 0.5
        // loads it at half the target size.
        if ( config.aspectY > 0 || config.aspectX > 0 )
            request.override( config.aspectX , config.aspectY );
        else
            request.sizeMultiplier( config.aspectScale );

        request.diskCacheStrategy( DiskCacheStrategy.ALL )
                .centerCrop()
                .placeholder( R.drawable.bg_gallery_item_back )
                .error( R.drawable.bg_gallery_item_back )
                .into( imageView );

        // Recycled holders keep stale state, so the check mark is rebuilt from mediaList on every
        // bind, without animation.
        setItemSelected( holder , isSelected( media ) , false );

        tvCheck.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The file is checked at tap time because it may have been removed after the list
                // was built, and a missing file shows a message that depends on the media type.
                boolean exists = new File(media.getPath()).exists();
                if (exists)
                    toggleSelection( holder , media);
                else
                    ToastUtil.showToast(PictureMimeType.getMissingFileMessage(mContext ,media.getItemType()), Toast.LENGTH_LONG);
            }
        });

        // A tap on the image itself reports the item only when cropping is enabled.
        if ( config.enableCrop )
            imageView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean exists = new File(media.getPath()).exists();
                    if ( exists )
                        listener.onPhotoSelected(media , media.getPosition() );
                    else
                        ToastUtil.showToast(PictureMimeType.getMissingFileMessage(mContext ,media.getItemType()), Toast.LENGTH_LONG);
                }
            });
    }

    /**
     * Applies a check-mark tap and then reports the full selection to the listener.
     */
    private void toggleSelection(BaseViewHolder holder , LocalMedia media ){

        // Captured before any change, so the size cap below only blocks additions and a full
        // selection can still be unchecked.
        boolean isChecked = isSelected( media);

        boolean isDelete = false;

        if ( config.minSelectNum == 1){

            selectSingle( media );
        }else if ( config.minSelectNum == 2 ){

            // The first picked item fixes the allowed MIME type. An empty selection gives an empty
            // string, so any type is accepted.
            String mimeType = mediaList.size() > 0 ? mediaList.get(0).getMimeType() : "";
            if ( !TextUtils.isEmpty( mimeType ) ){

                if ( !PictureMimeType.isSameMimeType( mimeType , media.getMimeType() ) ){
                    ToastUtil.showToast(mContext.getString( R.string.picture_rule ) , Toast.LENGTH_SHORT);
                    return;
                }
            }

            // For example, with maxSelectNum 9 and nine items picked, tapping a tenth shows the
            // limit message, worded for images or videos according to the first pick.
            if ( mediaList.size() >= config.maxSelectNum && !isChecked ){
                ToastUtil.showToast( mimeType.startsWith( "image" )
                                ? mContext.getString(R.string.picture_message_max_num, config.maxSelectNum + "")
                                : mContext.getString(R.string.picture_message_video_max_num, config.maxSelectNum + ""),
                        Toast.LENGTH_SHORT);
                return;
            }

            // Removing B from A(1), B(2), C(3) leaves A and C, and the renumbering then turns C
            // into 2.
            if ( isChecked ){
                for ( LocalMedia m : mediaList ){
                    if ( m.getPath().equals( media.getPath() )){
                        mediaList.remove( m );
                        isDelete = true;
                        break;
                    }
                }
                if ( isDelete ){
                    renumberSelections();
                }
            }else {
                // A new pick is appended and numbered by the new list size, so a third pick
                // becomes 3.
                mediaList.add( media );
                media.setNum( mediaList.size());
            }
            notifyItemChanged( holder.getAdapterPosition() );
        }

        setItemSelected( holder , media.isChecked() , true );

        // The listener receives the live list itself rather than a snapshot.
        if ( listener != null )
            listener.onSelectionChanged(mediaList);
    }

    /**
     * Does a linear scan comparing paths, so two items with the same path count as the same item.
     */
    public boolean isSelected( LocalMedia media){

        for ( LocalMedia m : mediaList){

            if ( m.getPath().equals( media.getPath()) )
                 return true;
        }
        return false;
    }

    /**
     * Sets only the selected state of the check view, and its drawable shows that state.
     */
    public void setItemSelected(BaseViewHolder holder, boolean arg , boolean isAnim){

        TextView tvCheck = holder.getView( R.id.check );

        tvCheck.setSelected( arg );
    }

    /**
     * Single-pick mode works in three ways. Tapping the picked item clears the selection. Tapping
     * another item replaces the pick and refreshes both rows. With nothing picked, the tapped item
     * is added. Each row is refreshed by the position that bindImage stored.
     */
    private void selectSingle(LocalMedia media) {
        if (mediaList != null) {
            if (mediaList.size() > 0) {
                LocalMedia media1 = mediaList.get(0);
                if (media1.getPath().equals(media.getPath())) {
                    mediaList.clear();
                    notifyItemChanged( media1.position);
                } else {
                    mediaList.clear();
                    mediaList.add(media);
                    media.setNum(mediaList.size());
                    notifyItemChanged( media1.position);
                    notifyItemChanged( media.position);
                }
            } else {
                mediaList.add(media);
                media.setNum(mediaList.size());
                notifyItemChanged( media.position);
            }

            Mlog.logError("image--" + media.isChecked() + "--" + media.getPosition() + "---" + media.getPath() );
        }
    }

    /**
     * Renumbers the remaining selections in order.
     */
    private void renumberSelections() {

        // Gives each remaining item the number of its index plus one and refreshes its row so the
        // displayed numbers stay contiguous.
        int size = mediaList.size();
        LocalMedia media;
        for (int i = 0; i < size; i++) {
            media = mediaList.get( i);
            media.setNum( i + 1);
            notifyItemChanged( media.position);
        }
    }

    /**
     * Returns the live selection list, creating an empty one if it is null.
     */
    public List<LocalMedia> getSelectedMedia(){
        if ( mediaList == null )
            mediaList = new ArrayList<>();

        return mediaList;
    }

    public void setOnPhotoSelectChangedListener(OnPhotoSelectChangedListener OnPhotoSelectChangedListener) {
        listener = OnPhotoSelectChangedListener;
    }

    /**
     * onSelectionChanged fires after each check-mark toggle. onPhotoSelected fires on an image tap
     * in crop mode, with the position recorded at bind time.
     */
    public interface  OnPhotoSelectChangedListener{

        void onSelectionChanged(List<LocalMedia> selected);

        void onPhotoSelected(LocalMedia media, int pos);
    }
}
