package com.galnovel.main.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import logging.Logger;

import pulsator.Pulsator;

import res.PulsatorStyleables;

/**
 * View that draws a {@link Pulsator} with size adjusted according to the size of the target view
 * plus a margin on each side.
 * The target view is looked up in the root view by the resource id read from the layout attributes;
 * if it is not found, there will be no pulsing.
 * The pulsator is visible only if {@link #startPulsing()} is called previously.
 */
public class AdjustingPulsatorLayout extends FrameLayout {

    /**
     * Resource id of the target view. An unset attribute gives 0, which matches no view.
     */
    private int targetViewId;
    private View targetView;
    private Pulsator pulsator;
    private int pulsatorMargin;

    // was pulsing called at a point where pulsing was not possible?
    // if yes, when size is ready, pulse is needed to start
    private boolean pulsing;
    /**
     * Set only after the pulsator's new size has gone through a layout pass. Until then, start and
     * stop leave the pulsator alone.
     */
    private boolean targetLaidOut;

    public AdjustingPulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Centres the pulsator over a box that is the target's size plus the margin on each side. For
     * example, a 100x40 target with a 60 px margin gives 220x160.
     */
    private void updatePulsatorSize() {
        int targetWidth = targetView.getWidth();
        int targetHeight = targetView.getHeight();
        Size pulsatorSize = getPulsatorSize(targetWidth, targetHeight);
        LayoutParams layoutParams = new LayoutParams(
                pulsatorSize.getWidth(), pulsatorSize.getHeight(), Gravity.CENTER
        );
        pulsator.setTargetSize(targetWidth, targetHeight);
        pulsator.setLayoutParams(layoutParams);
        // now we have to wait until the change in pulsator's size is propagated to layout
        // only then start the pulsation
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                targetLaidOut = true;
                if (pulsing) startPulsing();
            }
        });
        if (!pulsator.isInLayout()) requestLayout();
    }

    private Size getPulsatorSize(int targetWidth, int targetHeight) {
        return new Size(targetWidth + 2 * pulsatorMargin, targetHeight + 2 * pulsatorMargin);
    }

    private boolean isPulsatorSized() {
        Size pulsatorSize = getPulsatorSize(targetView.getWidth(), targetView.getHeight());
        return pulsator.getWidth() == pulsatorSize.getWidth() && pulsator.getHeight() == pulsatorSize.getHeight();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(
                attrs, PulsatorStyleables.PulsatorLayout, 0, 0
        );
        try {
            // The margin defaults to 60 px when the attribute is missing. The dimension is
            // truncated to int.
            pulsatorMargin = (int) typedArray.getDimension(PulsatorStyleables.PulsatorMargin, 60);
            targetViewId = typedArray.getResourceId(PulsatorStyleables.TargetViewId, 0);
        } finally {
            typedArray.recycle();
        }
    }

    public void startPulsing() {
        // The flag is set even when starting fails, so the layout listener can start pulsing once
        // the size is ready.
        pulsing = true;
        if (pulsator == null || !targetLaidOut) {
            Logger.warning("Could not start pulsing, pulsator:%s or size not initialized?:%b", pulsator, targetLaidOut);
        } else if (!isPulsatorSized()) {
            updatePulsatorSize();
        } else {
            pulsator.start();
            pulsator.setVisibility(VISIBLE);
        }
    }

    public void stopPulsing() {
        pulsing = false;
        // Before the pulsator exists or is sized, only the flag is cleared.
        if (pulsator != null && targetLaidOut) {
            pulsator.stop();
            // pulsator is at least INVISIBLE, its animation is stopped
            pulsator.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The lookup starts from the root view, so the target can sit anywhere in the window but
        // must be attached by now.
        targetView = getRootView().findViewById(targetViewId);
        if (targetView == null) {
            Logger.info("No view to adjust to. There will be no pulsing.");
            return;
        }
        // Waits for the target's first layout to learn its size. The listener removes itself, so
        // later size changes are caught only by isPulsatorSized on the next startPulsing.
        targetView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                targetView.removeOnLayoutChangeListener(this);
                if (pulsator == null) {
                    // Created only once. On a re-attach the existing pulsator is resized and not
                    // added again.
                    pulsator = new Pulsator(getContext());
                    pulsator.setColor(Color.WHITE);
                    pulsator.setCount(2);
                    pulsator.setDuration(3000);
                    addView(pulsator);
                }
                updatePulsatorSize();
            }
        });
    }
}
