/*
 * Shows the secure timeline as a swipe-to-refresh list and relays lifecycle and gesture events to
 * a TimelinePresenter. The presenter calls back through TimelineView to select entries, open
 * details, show or clear errors and hide the refresh indicator. onCreate builds the list with a
 * TimelineAdapter that shares the presenter and icon loader. onResume starts a timeline load and
 * onPause stops updates, so loading is tied to the foreground period. Manual refreshes pass
 * through a RefreshThrottle keyed on the time of the last accepted swipe.
 */
package com.galnovel.secure.timeline.list.presentation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnovel.secure.timeline.detail.data.SecureEventDetail;
import com.galnovel.secure.timeline.detail.presentation.ui.SecureEventDetailActivity;
import com.galnovel.uicommons.activities.ActivityNavigation;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.layouts.SwipeLoadingLayout;
import com.galnovel.uicommons.loading.view.AnimatedProgressBar;

import analytics.AnalyticsTracker;
import throttling.RefreshThrottle;
import icons.IconLoader;
import binders.ViewBinderRegistry;
import transitions.ActivityTransition;
import transitions.ActivityTransitions;
import resources.IdResources;
import resources.LayoutResources;
import messages.SnackbarHelper;
import entries.TimelineEntry;
import timelinebinders.ItemBinder;

import org.joda.time.DateTime;

public class SecureTimelineActivity extends BaseTimelineActivity implements TimelineView, SwipeRefreshLayout.OnRefreshListener {

    protected TimelinePresenter presenter;
    IconLoader iconLoader;
    protected AnalyticsTracker analyticsTracker;
    protected RefreshThrottle refreshThrottle;
    protected SnackbarHelper snackbarHelper;
    private TimelineAdapter adapter;
    private RecyclerView timelineList;
    private SwipeLoadingLayout refreshLayout;
    /**
     * Wall-clock time of the last swipe the throttle accepted; it stays 0 until the first accepted
     * swipe, and loads started from onResume do not update it.
     */
    private long lastRefreshMs;

    static Intent createIntent(Context context) {
        return new Intent(context, SecureTimelineActivity.class);
    }

    @Override
    protected ActivityNavigation.NavigationMode getNavigationMode() {
        return ActivityNavigation.NavigationMode.UP;
    }

    @Override
    protected CobrandedToolbar createToolbar() {
        return findViewById(IdResources.toolbar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.activitySecureTimeline);

        // presenter must already be non-null here, because it is used before any other setup in
        // onCreate.
        if (!presenter.isAvailable())
            finish();

        refreshLayout = findViewById(IdResources.swipeLoadingLayout);
        timelineList = findViewById(IdResources.recyclerView);

        refreshLayout.setOnRefreshListener(this);
        adapter = new TimelineAdapter(this, presenter, iconLoader);
        timelineList.setAdapter(adapter);
        ViewBinderRegistry binderRegistry = new ItemBinder(this);
        binderRegistry.register(TimelineAdapter.ItemViewHolder.class);
        // With no item animator, adapter updates show up immediately instead of with change
        // animations.
        timelineList.setItemAnimator(null);
        timelineList.h(binderRegistry);
        timelineList.setLayoutManager(new LinearLayoutManager(this));

        ActivityTransitions.apply(this, ActivityTransition.LEFT_TO_RIGHT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with loadTimeline in onResume, so updates stop each time the activity leaves the
        // foreground and restart on return.
        presenter.stopUpdates();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadTimeline();
    }

    @Override
    protected AnimatedProgressBar createProgressBar() {
        return findViewById(IdResources.progressBar);
    }

    @Override
    public void onEventSelected(TimelineEntry entry, DateTime scrollTo) {
        adapter.selectEntry(entry, scrollTo);
    }

    @Override
    public void openEventDetail(SecureEventDetail event) {
        startActivity(SecureEventDetailActivity.newIntent(this, event));
        // Uses the same left-to-right transition that onCreate applies, overriding the default
        // animation for the detail screen just started.
        ActivityTransition transition = ActivityTransition.LEFT_TO_RIGHT;
        overridePendingTransition(transition.getEnterAnimation(), transition.getExitAnimation());
    }

    @Override
    public void showError(String message) {
        snackbarHelper.showMessage(refreshLayout, message);
    }

    @Override
    public void hideError() {
        snackbarHelper.dismiss();
    }

    @Override
    public void onRefresh() {
        // Reload only when the throttle allows it since the last refresh
        if (refreshThrottle.canRefresh(lastRefreshMs)) {
            // The timestamp is taken before loading starts, so a swipe that arrives during this
            // load is already measured against it.
            lastRefreshMs = System.currentTimeMillis();
            presenter.loadTimeline();
        } else {
            // No load starts on this path, so the refresh the swipe began is cancelled here
            // instead.
            cancelRefresh();
        }
    }

    @Override
    public void hideRefreshIndicator() {
        super.hideRefreshIndicator();
        // Along with the base class's indicator, the swipe layout's own spinner is stopped so both
        // end together.
        refreshLayout.setRefreshing(false);
    }

}
