/*
 * Shows the results of network diagnostics as a list that the user can refresh by pulling down.
 * Each resume calls onRefresh, which puts the adapter into a loading state and asks the presenter
 * to run the checks. Results arrive one at a time through addDiagnostic, and hideProgress stops
 * the refresh spinner. The presenter must already be set when onCreate runs, because onCreate
 * reads it before any views are bound.
 */
package com.galnovel.ui.evrovia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.core.AnimRes;
import app.core.ColorResources;
import app.core.LayoutIds;
import app.core.R2;
import app.core.analytics.AnalyticsLogger;
import app.core.data.network.diagnostics.checks.results.DiagnosticResult;
import com.galnovel.ui.navigation.ActivityNavigation;
import com.galnovel.ui.evrovia.view.EvroViaAdapter;

public class NetworkDiagnosticsActivity extends BaseEvroViaActivity implements EvroViaView, SwipeRefreshLayout.OnRefreshListener {

    static Intent createIntent(Context context) {
        return new Intent(context, NetworkDiagnosticsActivity.class);
    }

    @BindView(R2.id.swipe_container)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    EvroViaPresenter presenter;
    AnalyticsLogger navigator;

    private EvroViaAdapter adapter;

    @Override
    public void addDiagnostic(DiagnosticResult diagnosticResult) {
        // Relies on the adapter that onCreate creates, so results can only be shown after onCreate
        // has run.
        adapter.setData(diagnosticResult);
    }

    @Override
    public void onRefresh() {
        // The loading state is set before the run starts, so the list shows a pending run until
        // results arrive.
        adapter.showLoading();
        presenter.runDiagnostics();
    }

    @Override
    public void hideProgress() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(AnimRes.in_from_left, AnimRes.out_to_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_evrovia);
        // finish() does not end onCreate, so the views below are still bound and the adapter is
        // still created when the presenter reports itself unavailable.
        if (!presenter.isAvailable()) {
            finish();
        }
        ButterKnife.bind(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(ColorResources.dark);
        adapter = new EvroViaAdapter(this);
        // With no item animator, each setData update redraws the rows without change animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The diagnostics run again on every resume, including the first one right after onCreate.
        onRefresh();
    }

    @Override
    protected ActivityNavigation.NavigationButtonType getTransitionType() {
        return ActivityNavigation.NavigationButtonType.UP;
    }
}
