/*
 * Shows loading progress as a bar that only moves forward and eases each new target in with a
 * linear ValueAnimator. startProgress resets and shows the bar and animates to a first step of 10,
 * setProgressFraction maps later fractions onto 10..max, and hideDelayed removes the bar shortly
 * after. While one animation runs, a newer target waits in pendingProgress and starts when that
 * run ends normally; Integer.MAX_VALUE there means nothing is queued.
 */
package com.galnovel.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import res.Drawables;

public class AnimatedProgressBar extends ProgressBar implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Kept in one field so removeCallbacks can cancel the exact hide that hideDelayed posted.
     */
    Runnable hideRunnable = this::hide;
    private ValueAnimator animator;
    private boolean animating = false;
    private int pendingProgress;

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
            int max = a.getInt(0, Integer.MIN_VALUE);
            a.recycle();

            // no max given in XML, use the default scale
            if (max == Integer.MIN_VALUE) {
                setMax(500);
            }
        }

        setProgressDrawable(getResources().getDrawable(Drawables.progressBar));
        pendingProgress = Integer.MAX_VALUE;
    }

    private void animateToProgress(int progress) {
        // Targets at or below the current progress are dropped, so the bar never moves backwards.
        if (progress <= getProgress()) {
            return;
        }

        // an animation is running, remember the target and continue once it ends
        if (animator != null && animating) {
            pendingProgress = progress;
            return;
        }

        // Starts one step past the current value; the early return above keeps the start no
        // greater than the target.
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

                // cancel() also reports an end, so this flag stops a cancelled run from chaining
                // on; animating is already false, so the call below starts a new animator instead
                // of queueing again.
                if (!cancelled) {
                    if (pendingProgress != Integer.MAX_VALUE) {
                        animateToProgress(pendingProgress);
                        pendingProgress = Integer.MAX_VALUE;
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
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

    private void stopAnimation() {
        animating = false;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void hide() {
        setVisibility(GONE);
    }

    public void setProgressFraction(loading.LoadingTracker.Progress value) {
        // Reserves the first 10 units for the start step: with max 500 and fraction 0.5, round(0.5
        // * 490) + 10 = 255.
        int progress = Math.round(value.getFraction() * (getMax() - 10)) + 10;
        animateToProgress(progress);
    }

    public void hideDelayed() {
        // The bar goes GONE 600 ms later unless startProgress or detaching removes the callback
        // first.
        postDelayed(hideRunnable, 600);
    }

    public void startProgress() {
        removeCallbacks(hideRunnable);
        stopAnimation();
        pendingProgress = Integer.MAX_VALUE;
        setProgress(0);
        setVisibility(VISIBLE);
        animateToProgress(10);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        setProgress((Integer) valueAnimator.getAnimatedValue());
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        removeCallbacks(hideRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVisibility(GONE);
    }
}
