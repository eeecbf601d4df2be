/*
 * Shows one timeline notification as a list and keeps it in step with a presenter that does the
 * loading and holds the state. The intent extras pick the source. A passed NotificationDetail is
 * shown at once with pull-to-refresh turned off. An id asks the presenter to load by id, and an
 * intent can carry both. The presenter answers through the view methods to show the detail, the
 * loading state and errors, while pause, resume, save and restore are passed on to it. Any list
 * position in the intent is returned as the result code.
 */
package com.galnovel.main.timeline.detail.presentation;

import analytics.AnalyticsTracker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnovel.interfaces.appnotifications.NotificationDetail;
import com.galnovel.uicommons.activities.ActivityNavigation;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.loading.view.AnimatedProgressBar;

import decorations.SpacingItemDecoration;

import detailbinding.TimelineDetailBinding;

import transitions.ActivityTransition;
import transitions.ActivityTransitions;

public class TimelineDetailActivity extends BaseDetailActivity implements TimelineDetailView {

     protected messages.SnackbarHelper messenger;
     protected AnalyticsTracker navigator;
     imageloading.IconLoader imageLoader;


     protected TimelineDetailPresenter presenter;
    private TimelineDetailAdapter adapter;
    private TimelineDetailBinding binding = null;


    /**
     * Carries the detail object, its id and its list position; the position later becomes the
     * result code, so whoever started this screen can map the result back to the row it opened.
     */
    static Intent newIntent(Context context, NotificationDetail detail, String id, int position) {
        Intent intent = new Intent(context, TimelineDetailActivity.class);
        intents.IntentExtras.put(intent, "extra_timeline", detail);
        intent.putExtra("extra_timeline_id", id);
        intent.putExtra("extra_position", position);
        return intent;
    }

    /**
     * Only an id is sent, so loadDetail reads the missing position as -1 and gets the detail
     * through presenter.loadById instead of showing a passed object.
     */
    public static Intent newIntentForId(Context context, String id) {
        Intent intent = new Intent(context, TimelineDetailActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK and FLAG_ACTIVITY_NEW_TASK
        intent.addFlags(32768);
        intent.addFlags(268435456);
        intent.putExtra("extra_timeline_id", id);
        return intent;
    }

    private void onRefresh() {
        this.presenter.refresh();
    }

    /**
     * Both onCreate and onNewIntent use this, so reset is called before any load and each intent
     * starts from the presenter's reset state.
     */
    private void loadDetail(Intent intent) {
        NotificationDetail detail = (NotificationDetail) intents.IntentExtras.get(intent, "extra_timeline");
        String id = intent.getStringExtra("extra_timeline_id");
        // -1 is the fallback when no position was sent, as with intents from newIntentForId.
        int position = intent.getIntExtra("extra_position", -1);

        this.presenter.reset();
        // The list position is handed back to the caller as the result code.
        setResult(position);

        // Both branches set the swipe state explicitly because onNewIntent reuses the same views,
        // and the previous intent's setting would otherwise stay.
        if (detail != null) {
            this.presenter.loadFromDetail(detail);
            this.binding.swipeRefresh.setEnabled(false);
        } else {
            this.binding.swipeRefresh.setEnabled(true);
        }

        // Not an else branch: an intent with both a detail and an id shows the passed detail and
        // also asks for a load by id.
        if (id != null) {
            this.presenter.loadById(id);
        }
    }

    @Override
    public void showDetail(NotificationDetail detail) {
        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.v(detail.getTitle());
        }
        adapter.setDetail(detail);
    }

    @Override
    public void showLoading() {
        // loadingView comes from the base class; hideLoading leaves hiding it to super and then
        // stops the swipe spinner.
        this.loadingView.setVisibility(View.VISIBLE);
        this.binding.swipeRefresh.setRefreshing(true);
    }

    @Override
    public void showError(String message) {
        this.messenger.show(this.binding.swipeRefresh, message);
    }

    @Override
    public void hideMessage() {
        this.messenger.dismiss();
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        this.binding.swipeRefresh.setRefreshing(false);
    }



    @Override
    protected CobrandedToolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    protected ActivityNavigation.NavigationMode getNavigationType() {
        return ActivityNavigation.NavigationMode.UP;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = TimelineDetailBinding.inflate(getLayoutInflater());
        // The binding must be set before loadDetail runs below, since loadDetail toggles
        // binding.swipeRefresh.
        setContentView(this.binding.getRoot());

        adapter = new TimelineDetailAdapter(imageLoader);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.h(new SpacingItemDecoration(getResources().getDisplayMetrics()));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // On a fresh start the intent drives loading; after recreation the presenter restores its
        // saved state instead of reloading from the intent.
        if (savedInstanceState == null) {
            loadDetail(getIntent());
        } else {
            this.presenter.restoreState(savedInstanceState);
        }

        this.binding.swipeRefresh.setOnRefreshListener(this::onRefresh);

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
        return this.binding.progressBar;
    }
}
