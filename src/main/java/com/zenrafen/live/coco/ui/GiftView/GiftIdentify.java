/*
 * Defines a gift that can be shown and sorted: an id, a name, an image URL, a selection index and
 * an ordering sort key.
 */
package com.zenrafen.live.coco.ui.GiftView;

public interface GiftIdentify extends Comparable<GiftIdentify> {

    String getGiftId();
    String getName();
    String getImageUrl();
    void setSelectionIndex(int selectionIndex);
    long getSortKey();
    void setSortKey(long key);

}
