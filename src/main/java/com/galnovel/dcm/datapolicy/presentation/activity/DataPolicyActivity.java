/*
 * Shows the data policy usage screen: a summary card, rule lists, a usage chart and a filter menu
 * action, with swipe to refresh. It is the passive view of the injected presenter: lifecycle
 * events and user actions are forwarded to it, and it calls back to show data, messages and filter
 * state. onCreate builds the views before asking the presenter to start, onResume reloads, and
 * onPause cancels the pending request. Filter results come back through an activity result
 * launcher and go to the presenter's setFilter.
 */
package com.galnovel.dcm.datapolicy.presentation.activity;

import androidx.activity.result.contract.ActivityResultContracts;
import timber.log.Timber;
import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics2.AnalyticsLogger;
import app.ui.bindings.FooterBinding;
import app.ui.bindings.StatsCardBinding;
import app.ui.bindings.SummaryListBinding;
import chart.UsageChartData;
import com.galnovel.dcm.chart.presentation.view.DataPolicyChart;
import com.galnovel.dcm.datapolicy.data.DataPolicyFilter;
import com.galnovel.dcm.filter.presentation.activity.datapolicy.DataPolicyFilterActivity;
import com.galnovel.uicommons.activities.ToolbarActivity;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.loading.view.AnimatedProgressBar;
import dcm.R;
import datapolicy.intents.IntentFactory;
import tasks.progress.ElapsedTimeTracker;
import snackbar.SnackbarManager;
import viewmodel.PeriodUsageViewModel;
import transition.ActivityTransitions;
import transition.TransitionDirection;

public class DataPolicyActivity extends BaseDataPolicyActivity implements DataPolicyView2, SwipeRefreshLayout.OnRefreshListener {
    DataPolicyView presenter;
    SnackbarManager snackbarHelper;

    ElapsedTimeTracker connectivityHelper;
    IntentFactory intentFactory;
    AnalyticsLogger tracker;

    /**
     * Registered as a field initializer so that registration happens before the activity starts,
     * as the Activity Result API requires. A cancelled result, or one with no extractable filter,
     * leaves the current filter untouched.
     */
    private final ActivityResultLauncher<Intent> filterLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (result) -> {
        DataPolicyFilter filter = result.getResultCode() == RESULT_OK ? DataPolicyFilterActivity.extractFilter(result.getData()) : null;
        if (filter == null) {
            Timber.d("Apply no filter");
        } else {
            Timber.d("Filter to be applied: %s", filter);
            this.presenter.setFilter(filter);
        }

    });

    private SummaryListBinding binding;
    private StatsCardBinding summaryBinding;
    private FooterBinding headerBinding;
    private MenuItem filterMenuItem;
    /**
     * The flags start as enabled and unfiltered, and presenter.close() in onCreate may change both
     * before the menu exists. For example, disableFilter stores false here, and
     * onCreateOptionsMenu applies it later.
     */
    private boolean filterEnabled = true;
    private boolean filterActive = false;

    public DataPolicyActivity() {
        super();
    }

    static Intent createIntent(Context context) {
        return new Intent(context, DataPolicyActivity.class);
    }

    @Override
    protected ToolbarActivity.NavigationStyle getNavigationMode() {
        return ToolbarActivity.NavigationStyle.UP;
    }

    private void setFilterIcon(int resIconId, boolean active) {
        // Without a menu item only the flag changes; the icon is applied later by
        // updateFilterState.
        if (filterMenuItem != null) {
            Drawable drawable = ContextCompat.getDrawable(this, resIconId);
            if (drawable != null) {
                // The drawable is tinted like the navigation icon before it goes on the menu item.
                tintNavigationIcon(drawable);
                filterMenuItem.setIcon(drawable);
            }
        }

        this.filterActive = active;
    }

    private void setFilterEnabled(boolean enabled) {
        if (filterMenuItem != null) {
            filterMenuItem.setEnabled(enabled);
        }

        this.filterEnabled = enabled;
    }

    // Re-applies the remembered filter state once the menu item exists
    private void updateFilterState() {
        if (this.filterEnabled) {
            enableFilter();
        } else {
            this.disableFilter();
        }

        if (this.filterActive) {
            this.showFilteredIcon();
        } else {
            this.showUnfilteredIcon();
        }

    }

    private void enableLayoutTransition(ViewGroup layout) {
        LayoutTransition layoutTransition = layout.getLayoutTransition();
        // Adds CHANGING to the layout's transition, so size changes of children animate and not
        // only appearances and removals.
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        layout.setLayoutTransition(layoutTransition);
    }

    private void enableAllTransitions() {
        enableLayoutTransition(binding.contentLayout);
        enableLayoutTransition(binding.layoutFirst);
        enableLayoutTransition(binding.layoutSecond);
    }

    @Override
    public void showLoading2() {
        this.binding.summaryCard.setVisibility(View.VISIBLE);
        this.binding.cardLast.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        this.binding.summaryCard.setVisibility(View.GONE);
        this.binding.cardLast.setVisibility(View.GONE);
    }

    @Override
    public void showSummary(PeriodUsageViewModel data) {
        this.binding.messageText.setText(data.getTitle());
        this.headerBinding.valueOneText.setText(data.getFooterValueOne());
        this.headerBinding.valueTwoText.setText(data.getFooterValueTwo());
        this.summaryBinding.textTwo.setText(data.getStatsValueOne());
        this.summaryBinding.textFour.setText(data.getStatsValueTwo());
        this.summaryBinding.textSeven.setText(data.getStatsValueThree());
        this.binding.ruleListOne.setRules(data.getRulesOne());
        this.binding.ruleListTwo.setRules(data.getRulesTwo());
        this.binding.ruleListThree.setRules(data.getRulesThree());
        this.binding.ruleListFour.setRules(data.getRulesFour());
    }

    @Override
    public void showMessage(String message) {
        this.snackbarHelper.showMessage(this.binding.swipeLayout, message);
    }

    @Override
    protected CobrandedToolbar getToolbar() {
        return this.binding.toolbar;
    }

    @Override
    public void onRefresh() {
        // A refresh reloads only when the tracker reports that the last mark expired, and then it
        // marks the time again; otherwise the inherited restartLoading runs instead of a new
        // request.
        if (this.connectivityHelper.isExpired()) {
            this.connectivityHelper.markNow();
            this.presenter.showContent();
        } else {
            this.restartLoading();
        }

    }

    @Override
    public void showChart(UsageChartData data) {
        DataPolicyChart chart = this.binding.dataPolicyChart;
        chart.setData(data.getEntries(), data.getInterval(), data.getGranularity(), data.getMaxValue());
        if (data.hasLimit()) {
            chart.setLimit(data.getLimitLabel(), data.getLimitValue(), data.getLimitUnit());
        } else {
            chart.clearLimit();
        }

        chart.setUnitType(data.isMegabytes() ? DataPolicyChart.UnitType.MB : DataPolicyChart.UnitType.PERCENT);
        // refresh comes last so the chart redraws once, with data, limit and unit all set.
        chart.refresh();
    }

    @Override
    public void dismissSnackbar() {
        this.snackbarHelper.dismiss();
    }

    @Override
    public void completeLoading() {
        super.completeLoading();
        // Also stops the swipe spinner, so a pull-to-refresh ends when loading completes.
        this.binding.swipeLayout.setRefreshing(false);
    }

    @Override
    public void showError() {
        // The presenter calls this when chart data fails its validity check.
        this.snackbarHelper.showMessage(this.binding.swipeLayout, this.getString(R.string.error));
    }

    @Override
    public void disableFilter() {
        setFilterEnabled(false);
    }

    @Override
    protected AnimatedProgressBar createProgressBar() {
        return binding.progressBar;
    }

    @Override
    public void showFilteredIcon() {
        this.setFilterIcon(R.drawable.ic_filter_active, true);
    }

    @Override
    public void openFilter(DataPolicyFilter currentFilter, DataPolicyFilter defaultFilter) {
        Intent intent = this.intentFactory.createIntent(currentFilter, defaultFilter);
        this.filterLauncher.launch(intent);
        TransitionDirection direction = TransitionDirection.TOP_TO_BOTTOM;
        // The top-to-bottom animation matches the back transition set in onCreate.
        this.overridePendingTransition(direction.getEnterAnim(), direction.getExitAnim());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before presenter.close(), because the presenter calls back into
        // the views and may finish the activity.
        this.binding = SummaryListBinding.inflate(this.getLayoutInflater());
        View view = this.binding.getRoot();
        this.setContentView(view);
        this.summaryBinding = this.binding.statsCard;
        this.headerBinding = this.binding.footerBinding;
        this.headerBinding.titleText.setText(R.string.minute_traffic);
        this.headerBinding.subtitleText.setText(R.string.minute_traffic_subtitle);
        this.binding.swipeLayout.setOnRefreshListener(this);
        this.binding.swipeLayout.setColorSchemeResources(theme.R.color.swipeRefreshColor);
        ActivityTransitions.applyBackTransition(this, TransitionDirection.TOP_TO_BOTTOM);
        this.enableAllTransitions();
        // Starts the presenter. It finishes the activity when data management is disabled for the
        // account; otherwise it disables the filter and begins loading.
        this.presenter.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.data_policy_menu, menu);
        // The item is looked up and given the stored state here, because it does not exist before
        // the menu is inflated.
        this.filterMenuItem = menu.findItem(R.id.action_filter);
        this.updateFilterState();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            // The presenter decides which current and default filters are passed to openFilter.
            this.presenter.onFilterClicked();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the in-flight request and dismisses any message while the screen is not visible.
        this.presenter.showError();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume; loadPolicy disposes any earlier request first, so the load
        // started in onCreate is replaced.
        this.presenter.onBegin();
    }

    @Override
    public void enableFilter() {
        setFilterEnabled(true);
    }

    @Override
    public void showUnfilteredIcon() {
        setFilterIcon(R.drawable.ic_filter, false);
    }
}
