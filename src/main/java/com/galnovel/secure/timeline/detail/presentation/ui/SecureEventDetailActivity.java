/*
 * Shows one SecureEventDetail as a list, fed by a presenter that either shows a passed detail or
 * loads one by id. Pull-to-refresh is enabled only when no detail object was passed. Views are
 * looked up by id in an inflated layout instead of through a binding class. The toolbar title is
 * the event's notification group name. Lifecycle calls and instance state are passed on to the
 * presenter, and any extra_position in the intent, or -1, is set as the result code.
 */
package com.galnovel.secure.timeline.detail.presentation.ui;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovel.secure.timeline.detail.data.SecureEventDetail;
import com.galnovel.uicommons.activities.ActivityNavigation;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.layouts.SwipeLoadingLayout;
import com.galnovel.uicommons.loading.view.AnimatedProgressBar;

import decorations.SpacingItemDecoration;

import intents.IntentExtras;

import secureres.SecureLayouts;
import secureres.SecureViewIds;

import transitions.ActivityTransition;
import transitions.ActivityTransitions;

public class SecureEventDetailActivity extends SecureEventDetailBaseActivity implements SecureEventDetailView {


     protected messages.SnackbarHelper messenger;
     imageloading.IconLoader dependencies;

     /**
      * The field named adapter holds an AnalyticsTracker; the list adapter is adapter2.
      */
     protected AnalyticsTracker adapter;


    private SwipeLoadingLayout swipeLayout;
     protected SecureEventDetailPresenter presenter;
    private securedetail.SecureEventDetailAdapter adapter2;


    /**
     * Sends the detail but no id or position, so loadDetail sets -1 as the result code, turns
     * refresh off and makes no load by id.
     */
    public static Intent newIntent(Context context, com.galnovel.secure.timeline.detail.data.SecureEventDetail detail) {
        Intent intent = new Intent(context, com.galnovel.secure.timeline.detail.presentation.ui.SecureEventDetailActivity.class);
        IntentExtras.put(intent, "extra_timeline", detail);
        return intent;
    }

    /**
     * Sends only an id, so the detail comes from presenter.loadById and pull-to-refresh stays
     * enabled.
     */
    public static Intent newIntentForId(Context context, String id) {
        Intent intent = new Intent(context, com.galnovel.secure.timeline.detail.presentation.ui.SecureEventDetailActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK and FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(32768);
        intent.addFlags(268435456);
        intent.putExtra("extra_timeline_id", id);
        return intent;
    }

    private void onRefresh() {
        this.presenter.refresh();
    }

    private void loadDetail(Intent intent) {
        com.galnovel.secure.timeline.detail.data.SecureEventDetail detail = (com.galnovel.secure.timeline.detail.data.SecureEventDetail) IntentExtras.get(intent, "extra_timeline");
        String id = intent.getStringExtra("extra_timeline_id");
        int position = intent.getIntExtra("extra_position", -1);

        // Reset comes first because onNewIntent also lands here, so each intent starts from the
        // presenter's reset state.
        this.presenter.reset();
        // The list position is handed back to the caller as the result code.
        setResult(position);

        // Both branches set the swipe state explicitly because a new intent reuses the same
        // layout.
        if (detail != null) {
            this.presenter.loadFromDetail(detail);
            this.swipeLayout.setEnabled(false);
        } else {
            this.swipeLayout.setEnabled(true);
        }

        // Runs alongside the branch above, so an intent with both extras shows the detail and also
        // loads by id.
        if (id != null) {
            this.presenter.loadById(id);
        }
    }


    @Override
    public void showDetail(com.galnovel.secure.timeline.detail.data.SecureEventDetail detail) {
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.v(detail.getNotificationGroupName());
        }
        adapter2.setDetail(detail);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void showError(String message) {
        this.messenger.show(this.swipeLayout, message);
    }

    @Override
    public void hideMessage() {
        this.messenger.dismiss();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        this.swipeLayout.setRefreshing(false);
    }

    @Override
    protected CobrandedToolbar getToolbar() {
        return findViewById(SecureViewIds.toolbar);
    }

    @Override
    protected ActivityNavigation.NavigationMode getNavigationType() {
        return ActivityNavigation.NavigationMode.UP;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(SecureLayouts.secureEventDetail);

        // finish() only schedules the close, so the rest of onCreate still runs: views are found,
        // the adapter is built and the intent is loaded.
        if (!this.presenter.isReady()) {
            finish();
        }

        // Must be found before loadDetail and the refresh listener below, as both use swipeLayout.
        swipeLayout = (SwipeLoadingLayout) findViewById(commonids.IdResources.swipeLoadingLayout);

        RecyclerView recyclerView = findViewById(SecureViewIds.recyclerView);
        // The adapter receives the presenter as well as the icon loader.
        adapter2 = new securedetail.SecureEventDetailAdapter(presenter, dependencies);
        recyclerView.h(new SpacingItemDecoration(getResources().getDisplayMetrics()));
        recyclerView.setAdapter(adapter2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // A fresh start loads from the intent; after recreation the presenter restores saved state
        // instead.
        if (savedInstanceState == null) {
            loadDetail(getIntent());
        } else {
            this.presenter.restoreState(savedInstanceState);
        }

        this.swipeLayout.setOnRefreshListener(this::onRefresh);

        ActivityTransitions.apply(this, ActivityTransition.LEFT_TO_RIGHT);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadDetail(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.presenter.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter writes into outState before super stores the bundle.
        this.presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }



    @Override
    protected AnimatedProgressBar getProgressBar() {
        // Looked up by id on each call rather than kept in a field, like getToolbar.
        return findViewById(SecureViewIds.progressBar);
    }
}
