/*
 * Swipe-refresh layout that defers setRefreshing calls made before its first measure pass. Each
 * early call is posted as a DelayedRefresh that retries after 100 ms. Every new call cancels the
 * pending one, so only the most recent requested state is applied. Once onMeasure has run, calls
 * go straight to the superclass. Detaching from the window drops any queued retry.
 */
package com.galnovel.uicommons.layouts;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeLoadingLayout extends SwipeRefreshLayout {
    private DelayedRefresh pendingRefresh;
    private boolean measured = false;

    public SwipeLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(pendingRefresh);
        super.onDetachedFromWindow();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!measured) {
            measured = true;
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Setting the cancel flag covers a runnable that is already running, and removeCallbacks
        // covers one still queued. When a retry calls back in, it cancels itself here before
        // possibly reposting.
        if (pendingRefresh != null) {
            pendingRefresh.cancel();
            removeCallbacks(pendingRefresh);
            pendingRefresh = null;
        }
        if (measured) {
            super.setRefreshing(refreshing);
        } else {
            // Not measured yet: retry later
            postDelayed(pendingRefresh = new DelayedRefresh(refreshing), 100);
        }
    }

    /**
     * Holds the requested refresh state for one deferred attempt.
     */
    private class DelayedRefresh implements Runnable {
        private boolean refreshing;
        private boolean cancelled;

        public DelayedRefresh(boolean refreshing) {
            this.refreshing = refreshing;
        }

        public void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            // A cancelled runnable does nothing, so a later setRefreshing call always wins over an
            // older deferred one.
            if (!cancelled) {
                setRefreshing(refreshing);
            }
        }
    }
}
