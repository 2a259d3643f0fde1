/*
 * Gives a base gift model that stores a type, a selection index and a sort key. Instances order by
 * sort key in ascending order, so sorting a list of gifts arranges them by key. Subclasses still
 * supply the id, name and image URL from GiftIdentify.
 */
package com.zenrafen.live.coco.ui.GiftView;

public abstract class BaseGiftBean implements GiftIdentify,Cloneable {

    private int type;
    private int selectionIndex;
    private long sortKey;

    public int getType() {
        return type;
    }

    @Override
    public long getSortKey() {
        return sortKey;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public void setSelectionIndex(int selectionIndex) {
        this.selectionIndex = selectionIndex;
    }

    public int compareSortKey(GiftIdentify giftIdentify){
        // Long.compare is used instead of subtracting the keys, which could overflow for large
        // long values.
        return Long.compare(getSortKey(), giftIdentify.getSortKey());
    }

    @Override
    public int compareTo(GiftIdentify identify) {
        return compareSortKey(identify);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
