/*
 * Sizes a pulsing child view so it reaches pulseWidth pixels past each edge of another view, found
 * by id anywhere in the root view, and starts or stops it on request. On attach, a one-shot
 * listener waits for the target's first layout, creates the pulsator once and sizes it. Sizing
 * sets new layout params and adds a one-shot listener on this layout; when it fires, initialized
 * becomes true and any pending start is replayed. The pulsing flag keeps the last start or stop
 * request, so startPulsing may be called before sizing finishes.
 */
package com.galnovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Size;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import core.common.StyleableRes;

import n.a.a.a.d.b_2;

import p.a.a_2;

/**
 * On attach to window it searches for view with id given by {@link StyleableRes#AdjustingPulsatorLayout_adjust_to}
 * and it adjusts pulse size to the size of that view.
 */
public class AdjustingPulsatorLayout extends FrameLayout {
    /**
     * Read from the adjust_to attribute; 0 when the attribute is absent.
     */
    private int adjustToViewId;
    /**
     * Margin in pixels added on every side of the target; 60 when pulse_width is unset.
     */
    private int pulseWidth;
    private b_2 pulsator;
    private View adjustToView;
    /**
     * Last requested state, kept so a start made before sizing completes is honored afterwards.
     */
    private boolean pulsing;
    /**
     * Set only after this layout has been laid out with the computed params; until then start and
     * stop leave the pulsator alone.
     */
    private boolean initialized;

    public AdjustingPulsatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void updatePulsatorLayout() {
        int width = adjustToView.getWidth();
        int height = adjustToView.getHeight();
        Size pulseSize = calculatePulsatorSize(width, height);
        LayoutParams pulsatorLayoutParams = new LayoutParams(pulseSize.getWidth(), pulseSize.getHeight(), Gravity.CENTER);
        // The target's unpadded size is passed here, while the layout params below use the padded
        // size.
        pulsator.g(width, height);
        pulsator.setLayoutParams(pulsatorLayoutParams);

        // Removes itself on the first layout, then marks sizing done and resumes pulsing if a
        // start was requested meanwhile.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                initialized = true;
                if (pulsing) {
                    startPulsing();
                }
            }
        });

        if (!pulsator.isInLayout()) {
            requestLayout();
        }
    }

    /**
     * Example: a 100x40 target with pulseWidth 60 gives 220x160.
     */
    private Size calculatePulsatorSize(int width, int height) {
        return new Size(width + pulseWidth * 2, height + pulseWidth * 2);
    }

    /**
     * A mismatch means the target has changed size since the last sizing.
     */
    private boolean isPulsatorSizeMatching() {
        Size size = calculatePulsatorSize(adjustToView.getWidth(), adjustToView.getHeight());
        return pulsator.getWidth() == size.getWidth() && pulsator.getHeight() == size.getHeight();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableRes.AdjustingPulsatorLayout, 0, 0);
        try {
            // getDimension returns pixels as a float; the cast drops the fraction.
            this.pulseWidth = (int) ta.getDimension(StyleableRes.AdjustingPulsatorLayout_pulse_width, 60F);
            this.adjustToViewId = ta.getResourceId(StyleableRes.AdjustingPulsatorLayout_adjust_to, 0);
        } finally {
            ta.recycle();
        }
    }

    public void startPulsing() {
        this.pulsing = true;
        if (pulsator != null && initialized) {
            // On a mismatch it resizes first; the layout listener then calls this method again,
            // because pulsing is already true.
            if (isPulsatorSizeMatching()) {
                pulsator.h();
                pulsator.setVisibility(VISIBLE);
            } else {
                updatePulsatorLayout();
            }
        } else {
            // Reached when start comes before the target's first layout; pulsing stays true so the
            // request runs later.
            a_2.h("Could not start pulsing, pulsator:%s or size not initialized?:%b", pulsator, initialized);
        }
    }

    public void stopPulsing() {
        // Cleared even before initialization, so a pending start is cancelled.
        this.pulsing = false;
        if (pulsator != null && initialized) {
            pulsator.i();
            pulsator.setVisibility(INVISIBLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Searches the whole root view, so the target may live outside this layout.
        adjustToView = getRootView().findViewById(adjustToViewId);
        if (adjustToView != null) {
            adjustToView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    adjustToView.removeOnLayoutChangeListener(this);
                    // Created once; a later attach reuses the existing pulsator and only resizes
                    // it.
                    if (pulsator == null) {
                        pulsator = new b_2(getContext());
                        pulsator.setColor(-1);
                        pulsator.setCount(2);
                        pulsator.setDuration(3000);
                        addView(pulsator);
                    }

                    updatePulsatorLayout();
                }
            });
        } else {
            a_2.c("No view to adjust to. There will be no pulsing.");
        }
    }
}
