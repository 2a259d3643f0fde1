/*
 * Holds the picker's settings as one process-wide object. getInstance lazily creates a single
 * shared config, and getCleanInstance restores its defaults before returning that same object, so
 * every caller sees and edits the same fields. The selection builder writes options here, and the
 * picker screen reads them back through getInstance, so settings travel through this shared
 * instance rather than through an Intent. The Parcelable methods flatten every field, including
 * the media list, into a Parcel in a fixed order and rebuild a new, separate object from it.
 */
package com.zenrafen.live.coco.ui.Gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectionConfig implements Parcelable {

  /**
   * Passed unchanged to LocalMediaLoader by the picker screen.
   */
  public int chooseMode;
  public boolean showCamera; //default is false;
  public int minSelectNum; //最小选择数量
  public int maxSelectNum;// 最大图片选择数量 default is 9
  /**
   * 单选或多选
   */
  public int selectMode;
  public int rotationMode;
  public boolean compress;// 是否压缩图片
  public int rotateAngle;

  /**
   * minWidth and minHeight, along with isCropSquare, are also handed to LocalMediaLoader when the
   * picker loads media.
   */
  public int minWidth;
  public int minHeight;
  public int thumbnailQuality;
  public int compressQuality;
  /**
   * The picker uses this as the grid's column count and the spacing decoration's column count;
   * GridLayoutManager rejects values below 1.
   */
  public int spanCount;
  public int aspectX;
  public int aspectY;

  public boolean isCropSquare;

  public float aspectScale;// 裁剪比例
  public int outputWidth;
  public int outputHeight;

  public boolean enablePreviewVideo;
  public boolean enableClickSound;

  public int maxVideoDuration;
  public int minVideoDuration;

  public boolean enableCrop;
  public boolean enablePreview;
  public boolean enableCamera;
  public boolean enableVideoCrop;
  public boolean enableOriginal;
  public boolean enableHistory;
  public boolean enableLoop;
  public boolean enableScale;
  public boolean enableSound;
  public boolean enableExif;

  public boolean enableTransition;
  public boolean enableSingle;
  public boolean enableAnimation;
  public boolean enableZoom;
  public boolean enableSelectAll;
  public String cameraPath;
  public String outputPath;
  public String imageExtension;
  /**
   * resetDefaults does not assign this field, so a reset leaves whatever value it already held.
   */
  public int minImageWidth;
  public boolean enableDisplay;
  // 最终选择的结果
  public List<LocalMedia> medias;

  /**
   * Resets every field except minImageWidth. Because it runs on the shared instance, any media
   * held in medias is dropped for every holder.
   */
  private void resetDefaults() {
    chooseMode = 1;
    showCamera = false;
    minSelectNum = 2;
    maxSelectNum = 9;
    selectMode = 0;
    rotationMode = 1;
    rotateAngle = 90;
    minWidth = 0;
    minHeight = 0;
    thumbnailQuality = 60;
    compressQuality = 100;
    spanCount = 4;
    aspectX = 0;
    aspectY = 0;
    enablePreviewVideo = false;
    outputWidth = 0;
    outputHeight = 0;
    maxVideoDuration = 0;
    minVideoDuration = 0;
    enableClickSound = true;
    isCropSquare = false;
    enableCrop = true;
    enablePreview = true;
    enableCamera = true;
    enableVideoCrop = false;
    enableOriginal = false;
    enableHistory = false;
    enableLoop = false;
    enableScale = false;
    enableSound = true;
    enableExif = true;
    enableTransition = true;
    enableSingle = true;
    enableAnimation = true;
    enableZoom = false;
    enableSelectAll = true;
    compress = true;  // 压缩图片 default is true
    enableDisplay = true;

    cameraPath = "";
    outputPath = "";
    imageExtension = ".JPEG";
    aspectScale = 0.5f;

    medias = new ArrayList<>();
  }

  /**
   * The holder class is initialized only on first access, and JVM class initialization guarantees
   * one instance even when several threads call getInstance at once.
   */
  private static final class InstanceHolder {
    private static final PictureSelectionConfig instance = new PictureSelectionConfig();
  }

  /**
   * Returns the shared instance without resetting it; before any getCleanInstance call its fields
   * hold Java defaults (zero, false, null).
   */
  public static PictureSelectionConfig getInstance() {
    return PictureSelectionConfig.InstanceHolder.instance;
  }

  /**
   * Resets and returns the same object as getInstance, so a reference obtained earlier also sees
   * the defaults afterward.
   */
  public static PictureSelectionConfig getCleanInstance() {
    PictureSelectionConfig instance = getInstance();
    instance.resetDefaults();
    return instance;
  }

  @Override
  public int describeContents() {
    // Zero because no file descriptors are written to the Parcel.
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.chooseMode);
    dest.writeByte(this.showCamera ? (byte) 1 : (byte) 0);
    dest.writeString(this.cameraPath);
    dest.writeString(this.outputPath);
    dest.writeString(this.imageExtension);
    dest.writeInt(this.minImageWidth);
    dest.writeInt(this.minSelectNum);
    dest.writeInt(this.maxSelectNum);
    dest.writeInt(this.selectMode);
    dest.writeInt(this.rotationMode);
    dest.writeInt(this.rotateAngle);
    dest.writeInt(this.minWidth);
    dest.writeInt(this.minHeight);
    dest.writeInt(this.thumbnailQuality);
    dest.writeInt(this.compressQuality);
    dest.writeInt(this.spanCount);
    dest.writeInt(this.aspectX);
    dest.writeInt(this.aspectY);
    dest.writeInt(this.outputWidth);
    dest.writeInt(this.outputHeight);
    dest.writeFloat(this.aspectScale);
    dest.writeInt(this.maxVideoDuration);
    dest.writeInt(this.minVideoDuration);
    dest.writeByte(this.compress ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enablePreviewVideo ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableClickSound ? (byte) 1 : (byte) 0);
    dest.writeByte(this.isCropSquare ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableCrop ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enablePreview ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableCamera ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableVideoCrop ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableOriginal ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableHistory ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableLoop ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableScale ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableSound ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableExif ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableTransition ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableSingle ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableAnimation ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableZoom ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableSelectAll ? (byte) 1 : (byte) 0);
    dest.writeByte(this.enableDisplay ? (byte) 1 : (byte) 0);
    dest.writeTypedList(this.medias);
  }

  /**
   * Leaves every field at its Java default; only getCleanInstance applies the real defaults.
   */
  public PictureSelectionConfig() {
  }

  /**
   * Reads fields in the order writeToParcel wrote them, and any nonzero byte becomes true. The
   * result is a separate object, not the shared instance.
   */
  protected PictureSelectionConfig(Parcel in) {
    this.chooseMode = in.readInt();
    this.showCamera = in.readByte() != 0;
    this.cameraPath = in.readString();
    this.outputPath = in.readString();
    this.imageExtension = in.readString();
    this.minImageWidth = in.readInt();
    this.minSelectNum = in.readInt();
    this.maxSelectNum = in.readInt();
    this.selectMode = in.readInt();
    this.rotationMode = in.readInt();
    this.rotateAngle = in.readInt();
    this.minWidth = in.readInt();
    this.minHeight = in.readInt();
    this.thumbnailQuality = in.readInt();
    this.compressQuality = in.readInt();
    this.spanCount = in.readInt();
    this.aspectX = in.readInt();
    this.aspectY = in.readInt();
    this.outputWidth = in.readInt();
    this.outputHeight = in.readInt();
    this.aspectScale = in.readFloat();
    this.maxVideoDuration = in.readInt();
    this.minVideoDuration = in.readInt();
    this.compress = in.readByte() != 0;
    this.enablePreviewVideo = in.readByte() != 0;
    this.enableClickSound = in.readByte() != 0;
    this.isCropSquare = in.readByte() != 0;
    this.enableCrop = in.readByte() != 0;
    this.enablePreview = in.readByte() != 0;
    this.enableCamera = in.readByte() != 0;
    this.enableVideoCrop = in.readByte() != 0;
    this.enableOriginal = in.readByte() != 0;
    this.enableHistory = in.readByte() != 0;
    this.enableLoop = in.readByte() != 0;
    this.enableScale = in.readByte() != 0;
    this.enableSound = in.readByte() != 0;
    this.enableExif = in.readByte() != 0;
    this.enableTransition = in.readByte() != 0;
    this.enableSingle = in.readByte() != 0;
    this.enableAnimation = in.readByte() != 0;
    this.enableZoom = in.readByte() != 0;
    this.enableSelectAll = in.readByte() != 0;
    this.enableDisplay = in.readByte() != 0;
    // Rebuilds each LocalMedia written by writeTypedList through its CREATOR.
    this.medias = in.createTypedArrayList(LocalMedia.CREATOR);
  }

public static final Creator<PictureSelectionConfig> CREATOR = new Creator<PictureSelectionConfig>() {
  public PictureSelectionConfig createFromParcel(Parcel parcel) {
    return new PictureSelectionConfig(parcel);
  }

  public PictureSelectionConfig[] newArray(int size) {
    return new PictureSelectionConfig[size];
  }
};}
