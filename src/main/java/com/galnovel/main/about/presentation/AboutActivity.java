/*
 * Screen that shows label/value rows in a RecyclerView inside a swipe-to-refresh layout. onResume
 * and every pull-to-refresh call the presenter's showLicenses(). AboutPresenter, which implements
 * AboutView, reports back through the AboutView2 methods here to fill the AboutAdapter, stop the
 * refresh spinner and show or dismiss a snackbar. onPause calls showVersion() and dismisses the
 * snackbar. The presenter, tracker, intentProvider and snackbarHelper fields are package-private
 * so AboutActivityMembersInjector can assign them, and they must be injected before onResume uses
 * them.
 */
package com.galnovel.main.about.presentation;

import app.analytics2.AnalyticsLogger;
import app.intent.SupportIntentProvider;
import appresources.ViewIds;
import snackbar.SnackbarManager;
import uiresources.ColorRes;
import transition.ActivityTransitions;
import transition.TransitionDirection;
import viewbinding2.RecyclerScreenBinding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;

import java.util.List;

public class AboutActivity extends AboutActivityBase implements AboutView2, SwipeRefreshLayout.OnRefreshListener {

    AboutView presenter;
    AnalyticsLogger tracker;
    SupportIntentProvider intentProvider;
    SnackbarManager snackbarHelper;
    private RecyclerScreenBinding binding;
    private AboutAdapter adapter;

    /**
     * Package-private factory for an explicit intent that starts this activity.
     */
    static Intent createIntent(Context context) {
        return new Intent(context, AboutActivity.class);
    }

    private void onBackClicked(View v) {
        openNextScreen();
    }

    private void loadData() {
        presenter.showLicenses();
    }

    /**
     * Starts whatever intent intentProvider returns and replaces the default animation with the
     * left-to-right enter and exit pair.
     */
    private void openNextScreen() {
        startActivity(intentProvider.getIntent());
        TransitionDirection transitionDirection = TransitionDirection.LEFT_TO_RIGHT;
        overridePendingTransition(transitionDirection.getEnterAnim(), transitionDirection.getExitAnim());
    }

    @Override
    public void hideRefreshing() {
        // binding is assigned in onCreate, so this callback and showMessage only work after
        // onCreate has run.
        binding.swipeLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(String s) {
        snackbarHelper.show(binding.swipeLayout, s, null, null, -2);
    }

    @Override
    protected CobrandedToolbar getToolbar() {
        return findViewById(ViewIds.toolbar);
    }

    @Override
    public void onRefresh() {
        loadData();
    }

    @Override
    public NavigationStyle getNavigationMode() {
        return NavigationStyle.CLOSE;
    }

    @Override
    public void hideMessage() {
        snackbarHelper.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be inflated and set before any binding field is used below.
        binding = RecyclerScreenBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.swipeLayout.setOnRefreshListener(this);
        binding.swipeLayout.setColorSchemeResources(ColorRes.progress);

        adapter = new AboutAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Tapping the message text goes through onBackClicked to openNextScreen, which starts
        // another activity rather than finishing this one.
        binding.messageText.setOnClickListener(v -> {
            onBackClicked(v);
        });

        ActivityTransitions.applyBackTransition(this, TransitionDirection.TOP_TO_BOTTOM);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With AboutPresenter, showVersion() disposes the in-flight profile request, so no result
        // reaches the view while it is paused, and onResume starts a fresh load.
        presenter.showVersion();
        snackbarHelper.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the list always
        // reloads when the screen becomes visible.
        loadData();
    }

    @Override
    public void showItems(List<Pair<Integer, String>> items) {
        adapter.setItems(items);
    }
}
