/*
 * Progress bar that animates forward toward targets instead of jumping. setFraction maps fraction
 * 0 to 10 and 1 to getMax(), then starts a linear ValueAnimator whose updates set the progress.
 * While one animation runs, a newer target waits in pendingProgress (Integer.MAX_VALUE means none)
 * and starts when the current animation ends normally. show resets to 0 and animates to 10,
 * scheduleHide hides the bar 600 ms later, and detaching cancels both.
 */
package com.galnovel.uicommons.loading.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import progress.ProgressTask;
import uiresources.DrawableRes;

public class AnimatedProgressBar extends ProgressBar implements ValueAnimator.AnimatorUpdateListener {
    Runnable hideRunnable = this::hide;
    private ValueAnimator animator;
    private int pendingProgress;
    private boolean animating = false;

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The max is set to 500 only when the XML gives no android:max. With null attrs,
        // ProgressBar's own default stays.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
            int newMax = a.getInt(0, Integer.MIN_VALUE);
            a.recycle();
            if (newMax == Integer.MIN_VALUE) {
                setMax(500);
            }
        }
        setProgressDrawable(getResources().getDrawable(DrawableRes.PROGRESS_BAR));
        // Start with no queued target.
        pendingProgress = Integer.MAX_VALUE;
    }

    private void animateTo(int progress) {
        // Only forward moves animate, and a target at or below the current progress is ignored.
        // Going lower needs show to reset the bar to 0 first.
        if (progress <= getProgress()) {
            return;
        }
        // Only the latest queued target is kept; any earlier queued target is overwritten.
        if (animator != null && animating) {
            // animation in progress
            pendingProgress = progress;
            return;
        }

        // The animation starts one past the current value because that value is already shown.
        // Example: at progress 10 with target 255, it animates 11 through 255.
        animator = ValueAnimator.ofInt(getProgress() + 1, progress);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
        animator.addListener(new Animator.AnimatorListener() {
            private boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                if (!cancelled) {
                    // animating is already false here, so animateTo starts a new animation instead
                    // of re-queueing. The target is then cleared because it has been used.
                    if (pendingProgress != Integer.MAX_VALUE) {
                        animateTo(pendingProgress);
                        pendingProgress = Integer.MAX_VALUE;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                // A cancelled animation does not chain to the pending target, and drops it.
                cancelled = true;
                pendingProgress = Integer.MAX_VALUE;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animating = true;
        animator.start();
    }

    private void cancelAnimation() {
        animating = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void hide() {
        setVisibility(GONE);
    }

    public void setFraction(float percentage) {
        // Example with max 500: fraction 0.5 gives 10 + round(0.5 × 490) = 255, and fraction 1
        // gives 500.
        int targetProgress = 10 + (int) Math.round(percentage * (getMax() - 10));
        animateTo(targetProgress);
    }

    public void applyProgress(ProgressTask.ProgressUpdate update) {
        setFraction(update.getFraction());
    }

    public void scheduleHide() {
        // show removes this callback, so a hide scheduled by an earlier load can't hide a newer
        // one.
        postDelayed(hideRunnable, 600L);
    }

    public void show() {
        removeCallbacks(hideRunnable);
        // Cancel before resetting; otherwise a running animation would keep setting progress above
        // 0.
        cancelAnimation();
        pendingProgress = Integer.MAX_VALUE;
        setProgress(0);
        setVisibility(VISIBLE);
        animateTo(10);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int progress = (Integer) animation.getAnimatedValue();
        setProgress(progress);
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimation();
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        // The bar starts hidden after inflation until show makes it visible.
        super.onFinishInflate();
        setVisibility(GONE);
    }
}
