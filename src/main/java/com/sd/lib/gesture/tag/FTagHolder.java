/*
 * Keeps two boolean flags, checked and locked. Each real change goes first to an overridable hook
 * and then to an optional Callback. Setting a flag to the value it already has does nothing, so
 * listeners hear only actual transitions.
 */
package com.sd.lib.gesture.tag;

public class FTagHolder implements TagHolder
{
    private Callback callback;

    private boolean checked = false;
    private boolean locked = false;

    @Override
    public final void setCallback(Callback callback)
    {
        this.callback = callback;
    }

    public final boolean isChecked()
    {
        return checked;
    }

    public final boolean isLocked()
    {
        return locked;
    }

    public final void setChecked(boolean checked)
    {
        if (this.checked != checked)
        {
            this.checked = checked;
            onCheckedChanged(checked);

            if (callback != null)
                callback.onCheckedChanged(checked);
        }
    }

    public final void setLocked(boolean locked)
    {
        if (this.locked != locked)
        {
            this.locked = locked;
            onLockedChanged(locked);

            if (callback != null)
                callback.onLockedChanged(locked);
        }
    }

    /**
     * Clears checked before locked. A listener therefore gets at most two events, in that order,
     * and none for a flag that is already false.
     */
    public final void reset()
    {
        setChecked(false);
        setLocked(false);
    }

    /**
     * Runs before the Callback is told, so a subclass sees the new state first.
     */
    protected void onCheckedChanged(boolean newStatus)
    {
    }

    protected void onLockedChanged(boolean newStatus)
    {
    }
}
