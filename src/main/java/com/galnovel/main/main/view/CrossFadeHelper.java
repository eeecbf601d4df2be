/*
 * Cross-fades a view's background to a new drawable through a two-layer TransitionDrawable, then
 * sets the plain target drawable once the fade ends. Layer 1 always holds the latest target, so
 * each call moves it to layer 0 and fades toward the new one. A Handler-posted runnable does the
 * final swap.
 */
package com.galnovel.main.main.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.view.View;

import java.lang.ref.WeakReference;

public class CrossFadeHelper {

    private Handler handler = new Handler();

    private WeakReference<View> viewReference;

    private TransitionDrawable transitionDrawable;
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            View view = viewReference.get();
            if (view != null) {
                view.setBackground(transitionDrawable.getDrawable(1));
            }
        }
    };

    public CrossFadeHelper(View targetView, Drawable initDrawable) {
        viewReference = new WeakReference<>(targetView);
        transitionDrawable = new TransitionDrawable(new Drawable[]{initDrawable, initDrawable});
        transitionDrawable.setId(0, 0);
        transitionDrawable.setId(1, 1);
        targetView.setBackground(initDrawable);
    }

    public void crossFade(Drawable toDrawable, int durationMillis) {
        View view = viewReference.get();
        if (view == null || toDrawable == null) {
            return;
        }
        // Cancels a swap still pending from an earlier call, which would otherwise cut the new
        // fade short.
        handler.removeCallbacks(resetRunnable);

        Drawable prevDrawable = transitionDrawable.getDrawable(1);
        // Example: after init with A and a fade to B, the next call with C leaves the layers as
        // [B, C].
        transitionDrawable.setDrawableByLayerId(0, prevDrawable);
        transitionDrawable.setDrawableByLayerId(1, toDrawable);

        view.setBackground(transitionDrawable);

        transitionDrawable.startTransition(durationMillis);

        // Once the transition is over, the target drawable replaces the TransitionDrawable as background.
        handler.postDelayed(resetRunnable, durationMillis);
    }
}
