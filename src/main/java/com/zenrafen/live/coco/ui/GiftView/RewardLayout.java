package com.zenrafen.live.coco.ui.GiftView;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.LinearLayout;

import com.zenrafen.live.coco.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Column of gift rows (layout from the gift_item_layout attribute, at most max_gift rows). A gift
 * equal to a shown one (GiftAdapter.checkUnique) updates that row as a combo and restarts its
 * stay time; others get a new row, or wait until a row leaves. Each row leaves after its gift's
 * stay time with the adapter's out animation.
 */
public class RewardLayout extends LinearLayout {

    /**
     * Binds gift rows. The two callers name the same steps differently: the short names
     * (onInit, onUpdate, checkUnique, generateBean, addAnim, outAnim) are the ones the layout
     * calls, and by default they run the long ones (initView, updateView, isSameGift, cloneGift,
     * playAddAnimation, getAnimationSet).
     */
    public interface GiftAdapter<T extends GiftIdentify> {
        default View onInit(View view, T bean) {
            return initView(view, bean);
        }

        default View onUpdate(View view, T bean) {
            return updateView(view, bean);
        }

        default boolean checkUnique(T oldBean, T newBean) {
            return isSameGift(oldBean, newBean);
        }

        default T generateBean(T bean) {
            return cloneGift(bean);
        }

        default void addAnim(View view) {
            playAddAnimation(view);
        }

        default AnimationSet outAnim() {
            return getAnimationSet();
        }

        default View initView(View view, T bean) {
            return view;
        }

        default View updateView(View view, T bean) {
            return view;
        }

        default boolean isSameGift(T oldBean, T newBean) {
            return false;
        }

        default T cloneGift(T bean) {
            return bean;
        }

        default void playAddAnimation(View view) {
        }

        default AnimationSet getAnimationSet() {
            return null;
        }
    }

    private final int maxGift;
    private final int itemLayout;
    private GiftAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ShowGiftBean> waiting = new ArrayList<>();
    private final Map<View, Runnable> timers = new HashMap<>();
    private final List<View> leaving = new ArrayList<>();
    private boolean paused;

    public RewardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RewardLayout);
        maxGift = a.getInt(R.styleable.RewardLayout_max_gift, 3);
        itemLayout = a.getResourceId(R.styleable.RewardLayout_gift_item_layout, 0);
        a.recycle();
    }

    public void setGiftAdapter(GiftAdapter adapter) {
        this.adapter = adapter;
    }

    public void addGift(ShowGiftBean bean) {
        put(bean);
    }

    /**
     * Shows the gift, adds it to a shown equal gift, or queues it while all rows are taken or the
     * layout is paused.
     */
    public void put(ShowGiftBean bean) {
        if (adapter == null) {
            return;
        }
        if (paused || !place(bean)) {
            waiting.add(bean);
        }
    }

    @SuppressWarnings("unchecked")
    private boolean place(ShowGiftBean bean) {
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            ShowGiftBean shown = (ShowGiftBean) row.getTag();
            if (!leaving.contains(row) && adapter.checkUnique(shown, bean)) {
                adapter.onUpdate(row, shown);
                schedule(row, bean.getStayTime());
                return true;
            }
        }
        if (getChildCount() >= maxGift) {
            return false;
        }
        ShowGiftBean shown = (ShowGiftBean) adapter.generateBean(bean);
        if (shown == null) {
            shown = bean;
        }
        View row = LayoutInflater.from(getContext()).inflate(itemLayout, this, false);
        adapter.onInit(row, shown);
        row.setTag(shown);
        addView(row);
        adapter.addAnim(row);
        schedule(row, shown.getStayTime());
        return true;
    }

    private void schedule(final View row, long stayTime) {
        Runnable old = timers.get(row);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        Runnable leave = new Runnable() {
            @Override
            public void run() {
                leave(row);
            }
        };
        timers.put(row, leave);
        handler.postDelayed(leave, stayTime);
    }

    private void leave(final View row) {
        timers.remove(row);
        leaving.add(row);
        AnimationSet out = adapter == null ? null : adapter.outAnim();
        if (out == null) {
            removeRow(row);
            return;
        }
        row.startAnimation(out);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeRow(row);
            }
        }, out.getDuration());
    }

    private void removeRow(View row) {
        Runnable timer = timers.remove(row);
        leaving.remove(row);
        if (timer != null) {
            handler.removeCallbacks(timer);
        }
        row.clearAnimation();
        removeView(row);
        showWaiting();
    }

    private void showWaiting() {
        while (!paused && !waiting.isEmpty() && place(waiting.get(0))) {
            waiting.remove(0);
        }
    }

    /**
     * Stops the rows' timers; resume starts them again with their full stay time.
     */
    public void pause() {
        paused = true;
        for (Runnable timer : timers.values()) {
            handler.removeCallbacks(timer);
        }
    }

    public void resume() {
        paused = false;
        for (int i = 0; i < getChildCount(); i++) {
            View row = getChildAt(i);
            schedule(row, ((ShowGiftBean) row.getTag()).getStayTime());
        }
        showWaiting();
    }

    /**
     * Drops every row, queued gift and timer.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        timers.clear();
        leaving.clear();
        waiting.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }
}
