/*
 * Process-wide singleton that holds a media list and the current selection, so screens share the
 * same list objects instead of passing them through intents. Callers store lists with the setters
 * and later readers get them back. The getters hand out the stored objects themselves, so edits
 * made through them are seen by every reader.
 */
package com.zenrafen.live.coco.ui.Gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅管理图片结果
 *
 */
public class ImagesObservable {
    private static ImagesObservable instance;
    private ImagesObservable() {
        objects = new ArrayList<>();
        folders = new ArrayList<>();
    }
    public static ImagesObservable getInstance() {
        if (instance == null) {
            synchronized (ImagesObservable.class) {
                if (instance == null) {
                    instance = new ImagesObservable();
                }
            }
        }
        return instance;
    }
    private List<LocalMedia> images;
    private List<LocalMedia> selected;
    private List<Object> objects;
    private List<LocalMediaFolder> folders;


    //发射
   public void setImages(List<LocalMedia> images) {
        this.images = images;
    }
    //接收
    public List<LocalMedia> getImages() {
        // Lazily creates an empty list, so this getter never returns null.
        if (images == null) {
            images = new ArrayList<>();
        }
        return images;

    }
    //发射
    public void setSelected(List<LocalMedia> selected) {
        this.selected = selected;
    }
    //接收
    public List<LocalMedia> getSelected() {
        // Unlike getImages, this returns null until setSelected has been called.
        return selected;

    }
    //清理
    public void clearImages() {
        if (images != null) {
            images.clear();
        }
    }
    public void clearSelected() {
        if (selected != null) {
            selected.clear();
        }
    }

}
