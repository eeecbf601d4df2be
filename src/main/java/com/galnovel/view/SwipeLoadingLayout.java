/*
 * Extends SwipeRefreshLayout so that setRefreshing is deferred until the first measure pass has
 * run. Until onMeasure has been called, each setRefreshing call posts a RefreshTask that retries
 * 100 ms later, and it keeps retrying until the layout is measured. A newer call cancels and
 * removes the pending task, so only the latest requested state is applied. Detaching from the
 * window also removes it.
 */
package com.galnovel.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeLoadingLayout extends SwipeRefreshLayout {

	/**
	 * Set on the first onMeasure and never reset.
	 */
	private boolean measured = false;

	private RefreshTask pendingRefresh;

	public SwipeLoadingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		//drop any pending refresh task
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
		// The task is cancelled as well as removed, so a stale request can never override a newer
		// one even if it still runs.
		if (pendingRefresh != null) {
			pendingRefresh.cancel();
			removeCallbacks(pendingRefresh);
			pendingRefresh = null;
		}
		if (measured) {
			super.setRefreshing(refreshing);
		} else {
			//not measured yet, retry after a short delay
			postDelayed(pendingRefresh = new RefreshTask(refreshing), 100L);
		}
	}

	//<editor-fold desc="Nested">
	private class RefreshTask implements Runnable {

		private boolean refreshing;
		private boolean cancelled;

		public RefreshTask(boolean refreshing) {
			this.refreshing = refreshing;
		}

		public void cancel() {
			cancelled = true;
		}

		@Override
		public void run() {
			if (!cancelled) {
				setRefreshing(refreshing);
			}
		}

	}
	//</editor-fold>

}
