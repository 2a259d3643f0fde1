package com.zenrafen.live.coco.module.video.view;

import java.util.List;

/**
 * Reads a kind of local media (for example VideoProvider, the device's videos).
 */
public interface AbstructProvider<T> {

    List<T> getVideos();
}
