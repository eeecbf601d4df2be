/*
 * Screen that shows network diagnostic results in a pull-to-refresh list. A refresh starts from a
 * swipe or from onResume; it clears the adapter and asks the injected presenter to load again. The
 * presenter answers through showResult, which appends to the adapter, and through stopRefreshing,
 * which hides the swipe spinner. The binding made in onCreate backs the toolbar, the progress bar
 * and the list, so those getters work only after onCreate.
 */
package com.galnovel.lorrotro.evrovia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnovel.uicommons.activities.ToolbarActivity;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.loading.view.AnimatedProgressBar;

import adapters.NetworkDiagnosticsAdapter;
import viewbinding.ProgressListBinding;
import evrovia.EvroViaWrapper;
import res.ColorRes;
import transition.ActivityTransitions;
import transition.TransitionDirection;

public class NetworkDiagnosticsActivity extends InjectingNetworkDiagnosticsActivity implements NetworkDiagnosticsView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * NetworkDiagnosticsFieldInjector assigns this package-private field during injection.
     */
    NetworkDiagnosticsCallback presenter;
    private NetworkDiagnosticsAdapter adapter;
    private ProgressListBinding binding;

    static Intent createIntent(Context context) {
        return new Intent(context, NetworkDiagnosticsActivity.class);
    }

    @Override
    public void stopRefreshing() {
        binding.swipeLayout.setRefreshing(false);
    }

    @Override
    protected CobrandedToolbar getToolbar() {
        return binding.toolbar;
    }

    @Override
    protected ToolbarActivity.NavigationStyle getNavigationMode() {
        return ToolbarActivity.NavigationStyle.UP;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProgressListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.swipeLayout.setOnRefreshListener(this);
        binding.swipeLayout.setColorSchemeResources(ColorRes.refreshColor);
        adapter = new NetworkDiagnosticsAdapter(this);
        RecyclerView recyclerView = binding.list;
        // With no item animator, the list is cleared and refilled on each refresh without item
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ActivityTransitions.applyBackTransition(this, TransitionDirection.LEFT_TO_RIGHT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh diagnostics pass runs each time the screen comes to the foreground, including
        // the first display after onCreate.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Old entries are dropped first because showResult only appends.
        adapter.clear();
        presenter.onComplete();
    }

    @Override
    protected AnimatedProgressBar createProgressBar() {
        return binding.progressBar;
    }

    @Override
    public void showResult(EvroViaWrapper networkDiagnostics) {
        adapter.addResult(networkDiagnostics);
    }
}
