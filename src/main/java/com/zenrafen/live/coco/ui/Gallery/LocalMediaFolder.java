/*
 * Groups the media of one folder: its name, paths, image count, checked flag, list index and the
 * LocalMedia items themselves. It is Parcelable and writes the item list with LocalMedia's own
 * CREATOR, so a folder and all its items cross a Parcel together.
 */
package com.zenrafen.live.coco.ui.Gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaFolder implements Parcelable {
    /**
     * 文件夹名称
     */
    private String name;
    /**
     * 第一张图片的Path
     */
    private String firstImagePath;
    /**
     * 图片所在的文件夹路径
     */
    private String folderPath;
    /**
     * 图片数量
     */
    private int imageNum;
    /**
     * 当前文件夹下所有图片列表
     */
    private List<LocalMedia> images = new ArrayList<>();

    /**
     * 是否选中
     */
    private boolean checked;

    private int folderIndex;  //文件夹在列表中的位置

    public void setChecked(boolean checked) {
        this.checked = checked;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }

    /**
     * Callers set imageNum on its own; it is not derived from the images list, so the two can
     * differ.
     */
    public int getImageNum() {
        return imageNum;
    }

    public void setImageNum(int imageNum) {
        this.imageNum = imageNum;
    }


    public List<LocalMedia> getImages() {
        // Recreates an empty list when images is null, which can happen after setImages(null) or
        // after reading a Parcel that held a null list.
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;
    }

    public void setImages(List<LocalMedia> images) {
        this.images = images;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the same order the Parcel constructor reads them, with images last
        // as a typed list.
        dest.writeString(this.name);
        dest.writeString(this.firstImagePath);
        dest.writeString(this.folderPath);
        dest.writeInt(this.imageNum);
        dest.writeInt(this.folderIndex);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.images);
    }


    public LocalMediaFolder() {
    }

    protected LocalMediaFolder(Parcel in) {
        this.name = in.readString();
        this.firstImagePath = in.readString();
        this.folderPath = in.readString();
        this.imageNum = in.readInt();
        this.folderIndex = in.readInt();
        this.checked = in.readByte() != 0;
        // createTypedArrayList needs LocalMedia.CREATOR to rebuild each item. It yields null for a
        // list written as null, and getImages then covers that case.
        this.images = in.createTypedArrayList(LocalMedia.CREATOR);
    }

    public static final Creator<LocalMediaFolder> CREATOR = new Creator<LocalMediaFolder>() {
        @Override
        public LocalMediaFolder createFromParcel(Parcel source) {
            return new LocalMediaFolder(source);
        }

        @Override
        public LocalMediaFolder[] newArray(int size) {
            return new LocalMediaFolder[size];
        }
    };
}
