/*
 * Plays a quick pop on a view: X and Y scale together from 1.3 back to 1 over 200 ms. The
 * overshoot interpolator makes the view dip briefly below its normal size before it settles.
 */
package com.zenrafen.live.coco.ui.GiftView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

public class NumAnim {

    private Animator currentAnimator = null;

    private int duration = 200;
    private float startScaleX = 1.3f, startScaleY = 1.3f;

    public void animate( View view ){

        // Any running pop is stopped before a new one starts. Its listeners are removed first so
        // none of them fire, and end() snaps the view to its final scale of 1.
        if ( null != currentAnimator ){

            currentAnimator.removeAllListeners();
            currentAnimator.end();
            currentAnimator.cancel();
        }

        ObjectAnimator animator = ObjectAnimator.ofFloat( view , "scaleX", startScaleX , 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat( view , "scaleY", startScaleY , 1f);

        AnimatorSet set = new AnimatorSet();
        // Kept so the next call can stop this animation if it is still running.
        this.currentAnimator = set;
        set.setDuration(duration);
        set.setInterpolator( new OvershootInterpolator() );

        set.playTogether(animator, animator2);
        set.start();
    }
}
