/*
 * Shows one notification's detail as a scrolling list and hands loading, refresh, pause, resume
 * and state saving to the presenter, which answers through showDetail, showProgress, hideProgress
 * and the message methods. Callers build the launch Intent with one of the two factory methods.
 * handleIntent reads that Intent on first creation and on every new Intent, while a recreated
 * activity restores from the saved Bundle instead. The list position the screen was opened from
 * becomes the result code, so the opening screen can find its row.
 */
package com.galnovel.timeline.detail.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import core.app.R;
import core.app.helper.AnalyticsLogger;
import core.app.helper.SnackbarHelper;
import core.app.image.ImageLoader;
import core.app.intent.IntentExtras;

import com.galnovel.timeline.screen.presentation.adapter.NotificationDetail;
import com.galnovel.ui.navigation.ActivityNavigation;
import com.galnovel.view.SwipeLoadingLayout;

public class TimelineDetailActivity extends BaseTimelineDetailActivity implements TimelineDetailView {

    @BindView(R.id.rv_notification_body_parts)
    protected RecyclerView recyclerView;

    @BindView(R.id.swipe_container)
    protected SwipeLoadingLayout swipeRefreshLayout;

    protected TimelineDetailPresenter presenter;

    protected SnackbarHelper snackbarHelper;

    protected AnalyticsLogger progressHelper;

    ImageLoader imageLoader;

    private TimelineDetailAdapter adapter;

    /**
     * Carries the detail that is already loaded, its id and the list position, so the screen can
     * render at once and still reload by id.
     */
    static Intent createIntentWithDetail(Context conext, NotificationDetail detail, String id, int position) {
        Intent intent = new Intent(conext, TimelineDetailActivity.class);
        IntentExtras.put(intent, "extra_timeline", detail);
        intent.putExtra("extra_timeline_id", id);
        intent.putExtra("extra_position", position);
        return intent;
    }

    /**
     * With only an id there is nothing to show up front, so the detail has to be loaded and no
     * position is returned.
     */
    public static Intent createIntentWithId(Context context, String id) {
        Intent intent = new Intent(context, TimelineDetailActivity.class);
        intent.putExtra("extra_timeline_id", id);
        return intent;
    }

    private void applyExitAnimation() {
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    /**
     * The presenter is reset first so a new Intent does not mix with the previous notification.
     * The position, or -1 when absent, becomes the result code. When both a detail and an id are
     * present, both loads start. Pull-to-refresh is turned off only when a detail was passed in.
     */
    private void handleIntent(Intent intent) {
        NotificationDetail detail = (NotificationDetail) IntentExtras.get(intent, "extra_timeline");
        String id = intent.getStringExtra("extra_timeline_id");
        int position = intent.getIntExtra("extra_position", -1);

        presenter.reset();
        setResult(position);

        if (detail != null) {
            presenter.loadDetail(detail);
            swipeRefreshLayout.setEnabled(false);
        } else {
            swipeRefreshLayout.setEnabled(true);
        }

        if (id != null) {
            presenter.loadDetailById(id);
        }
    }

    @Override
    public void showDetail(NotificationDetail detail) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.v(detail.getTitle());
        }
        adapter.setDetail(detail);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showMessage(int message) {
        snackbarHelper.show(swipeRefreshLayout, message);
    }

    @Override
    public void hideMessage() {
        snackbarHelper.dismiss();
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        applyExitAnimation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline_detail);

        // Binding has to run before the list setup below, which dereferences recyclerView.
        ButterKnife.bind(this);

        adapter = new TimelineDetailAdapter(imageLoader);
        recyclerView.addItemDecoration(new TimelineDetailSpacingDecoration(getResources().getDisplayMetrics()));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // On recreation the presenter restores its own state instead of re-reading the Intent, so
        // the Intent's loads are not started again.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        } else {
            presenter.restoreState(savedInstanceState);
        }

        swipeRefreshLayout.setOnRefreshListener(() -> presenter.refresh());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The presenter writes its state before the superclass saves, so the Bundle that onCreate
        // gets back contains it.
        presenter.saveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected ActivityNavigation.NavigationButtonType getNavigationType() {
        return ActivityNavigation.NavigationButtonType.UP;
    }
}
