/*
 * Describes one picked image or video file: its path, size, type, dimensions and selection state.
 * It can be sent through a Parcel. Its getItemType feeds the multi-type preview adapter, which
 * picks an image or a video layout from that type.
 */
package com.zenrafen.live.coco.ui.Gallery;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LocalMedia implements Parcelable,MultiItemEntity {
    /**
     * 资源路径
     */
    private String path;
    /**
     * 裁剪后的路径
     */
    private String cutPath;
    /**
     * 文件名称
     */
    private String fileName;

    /**
     * 是否已选中
     */

    private boolean checked;
    /**
     * 是否压缩过,或裁剪过
     */
    private boolean compressed;
    private long size;

    /**
     * 图片在选择的原位置
     */

    public int position;
    /**
     * 已选择图片数量的位置
     */
    private int num;
    /**
     * 图片类型
     */
    private int mediaType;

    private String mimeType;

    /**
     * 是否选择原图
     */
    private boolean original;
    private int width;
    private int height;

    public LocalMedia() {
    }

    public LocalMedia(String path, long size, int mediaType, String mimeType,
                      int width, int height) {
        this.path = path;
        this.size = size;
        this.mediaType = mediaType;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;

    }

    public String getMimeType() {
        // An empty or null mime type is replaced with image/jpeg and stored, so later calls and
        // later parcelling see the default.
        if (TextUtils.isEmpty(mimeType)) {
            mimeType = "image/jpeg";
        }
        return mimeType;

    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public boolean isChecked() {
        return checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setNum(int num) {
        this.num = num;
    }
    public int getMediaType() {
        return mediaType;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the read order in the Parcel constructor field for field; a new
        // field has to be added at the same spot in both.
        dest.writeString(this.path);
        dest.writeString(this.cutPath);
        dest.writeString(this.fileName);
        dest.writeLong(this.size);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.compressed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
        dest.writeInt(this.num);
        dest.writeInt(this.mediaType);
        dest.writeString(this.mimeType);
        dest.writeByte(this.original ? (byte) 1 : (byte) 0);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them; a
     * mismatch shifts every later field.
     */
    protected LocalMedia(Parcel in) {
        this.path = in.readString();
        this.cutPath = in.readString();
        this.fileName = in.readString();
        this.size = in.readLong();
        this.checked = in.readByte() != 0;
        this.compressed = in.readByte() != 0;
        this.position = in.readInt();
        this.num = in.readInt();
        this.mediaType = in.readInt();
        this.mimeType = in.readString();
        this.original = in.readByte() != 0;
        this.width = in.readInt();
        this.height = in.readInt();
    }

    /**
     * Parcel readers, such as LocalMediaFolder's createTypedArrayList call, rebuild instances
     * through this CREATOR.
     */
    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            return new LocalMedia(source);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };

    @Override
    public int getItemType() {
        // Reads the raw mimeType field, not getMimeType, so the image/jpeg default applies only if
        // getMimeType ran first. The preview adapter binds type 1 as an image and type 2 as a
        // video.
        return PictureMimeType.getItemType(mimeType);
    }
}
