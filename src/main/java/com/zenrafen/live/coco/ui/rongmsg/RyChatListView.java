package com.zenrafen.live.coco.ui.rongmsg;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of room chat lines. It starts following new lines (TRANSCRIPT_MODE_ALWAYS_SCROLL); the
 * screens switch to TRANSCRIPT_MODE_NORMAL while the user scrolls back.
 */
public class RyChatListView extends ListView {

    public RyChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTranscriptMode(TRANSCRIPT_MODE_ALWAYS_SCROLL);
    }
}
