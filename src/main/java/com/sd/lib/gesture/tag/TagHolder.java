/*
 * Declares the listener contract a tag holder uses to report checked and locked changes.
 */
package com.sd.lib.gesture.tag;

public interface TagHolder
{
    interface Callback
    {
        void onCheckedChanged(boolean newStatus);

        void onLockedChanged(boolean newStatus);
    }

    void setCallback(Callback callback);
}
