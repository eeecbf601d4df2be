/*
 * Shows the data usage screen: a chart, a footer with the title, the total usage and a date label,
 * a category list, and a filter menu item. The presenter drives it through UsageView callbacks,
 * and the activity forwards menu taps, category clicks and resume back to the presenter. The
 * filter state lives in two flags, so callbacks can change it before the options menu exists. The
 * filter screen's result returns through an ActivityResultLauncher.
 */
package com.galnovel.dcm.usage.presentation.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.bindings.FooterBinding;
import app.ui.bindings.UsageListBinding;
import app.usage4.UsageData;
import chart.ChartData;
import com.galnovel.dcm.R;
import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy;
import com.galnovel.dcm.filter.presentation.activity.usage.UsageFilterActivity;
import com.galnovel.dcm.usage.data.UsageFilter;
import com.galnovel.dcm.usage.presentation.activity.category.CategoryIntentFactory;
import com.galnovel.dcm.view.CategoryItemList;
import timber.log.Timber;
import transition.TransitionDirection;
import usage.intent.UsageIntentFactory;

/**
 * Show data usage details
 *
 */
public class UsageActivity extends BaseUsageActivity<UsagePresenter> implements UsageView {

    /**
     * Builds an explicit intent with no extras that starts this screen.
     */
    static Intent createIntent(Context context) {
        Intent intent = new Intent(context, UsageActivity.class);
        return intent;
    }

    /**
     * Set from outside through UsageActivityMembers and used to build the filter screen intent.
     */
    UsageIntentFactory filterNavigator;

    /**
     * Set through UsageActivityMembers; builds the intents that open a category screen.
     */
    CategoryIntentFactory categoryNavigator;

    private MenuItem filterMenuItem;

    /**
     * These hold the last requested enabled and filtered states of the filter item, so
     * updateFilterMenu can apply them when the menu is created later.
     */
    private boolean filterEnabled = true;
    private boolean filterSelected = false;

    /**
     * Created lazily by createBinding; presenterBinding is the footer part of that same binding.
     */
    private UsageListBinding binding;
    private FooterBinding presenterBinding;

    /**
     * Registered in a field initializer, so it already exists before the activity starts, as
     * registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> filterLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                UsageFilter filter = null;
                // A cancelled screen, or a result for which extractFilter returns null, leaves
                // filter null, and the presenter's filter stays unchanged.
                if (result.getResultCode() == RESULT_OK) {
                    filter = UsageFilterActivity.extractFilter(result.getData());
                }
                if (filter == null) {
                    Timber.d("Apply no filter");
                } else {
                    Timber.d("Filter to be applied: %s", filter);
                    presenter.setFilter(filter);
                }
            });

    @Override
    protected CategoryItemList getCategoryList() {
        return binding.categoryList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // presenterBinding is only set by createBinding, so createBinding must have run inside
        // super.onCreate before the footer lines below.
        super.onCreate(savedInstanceState);
        presenterBinding.titleText.setText(R.string.usage_title);
        presenterBinding.subtitleText.setText(R.string.usage_subtitle);
        // The presenter's checkPermission also disables the filter and shows the unfiltered icon
        // until data has loaded.
        presenter.checkPermission();
    }

    @Override
    protected SwipeRefreshLayout getRefreshLayout() {
        return binding.swipeLayout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onBegin();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.usage, menu);
        // Keeping the item lets later view callbacks change it. Before this point, those callbacks
        // only update the two flags.
        filterMenuItem = menu.findItem(R.id.action_filter);
        updateFilterMenu();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_filter) {
            presenter.onFilterClicked();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCategoryClicked(String categoryName) {
        presenter.openCategoryFor(categoryName);
    }

    @Override
    public void showCategories() {
        binding.cardView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideCategories() {
        binding.cardView.setVisibility(View.GONE);
    }

    @Override
    public void showUsage(UsageData usageData) {
        super.showUsage(usageData);
        // The footer's first value shows the total usage text once the base class has handled the
        // data.
        presenterBinding.valueOneText.setText(usageData.getTotalUsageText());
    }

    @Override
    public void openCategory(ResolvedPolicy category, String categoryName, boolean isRequest) {
        // isRequest is true when the presenter found the category name among the loaded policy
        // names.
        startActivity(categoryNavigator.createIntent(category, categoryName, isRequest));
        TransitionDirection transitionDirection = TransitionDirection.LEFT_TO_RIGHT;
        overridePendingTransition(transitionDirection.getEnterAnim(), transitionDirection.getExitAnim());
    }

    @Override
    public void openFilterScreen(UsageFilter filter, UsageFilter defaultFilter) {
        Intent intent = filterNavigator.createIntent(filter, defaultFilter);
        // The chosen filter arrives in filterLauncher's callback, not here.
        this.filterLauncher.launch(intent);
        final TransitionDirection transitionDirection = TransitionDirection.TOP_TO_BOTTOM;
        overridePendingTransition(transitionDirection.getEnterAnim(), transitionDirection.getExitAnim());
    }

    @Override
    public void showUnfilteredIcon() {
        setFilterIcon(R.drawable.ic_filter, false);
    }

    @Override
    public void disableFilter() {
        setFilterEnabled(false);
    }

    @Override
    public void enableFilter() {
        setFilterEnabled(true);
    }

    @Override
    public void showFilteredIcon() {
        setFilterIcon(R.drawable.ic_filter_applied, true);
    }

    @Override
    public void setFilterLabel(String label) {
        presenterBinding.valueTwoText.setText(label);
    }

    private void setFilterIcon(int iconId, boolean isFiltered) {
        // Copied to a local before the null check. Before the menu exists only the flag changes,
        // and updateFilterMenu applies the icon later.
        final MenuItem menuItem = this.filterMenuItem;
        if (menuItem != null) {
            Drawable icon = getDrawable(iconId);
            tintNavigationIcon(icon);
            menuItem.setIcon(icon);
        }
        this.filterSelected = isFiltered;
    }

    private void setFilterEnabled(boolean filterEnabled) {
        if (this.filterMenuItem != null) {
            this.filterMenuItem.setEnabled(filterEnabled);
        }
        this.filterEnabled = filterEnabled;
    }

    private void updateFilterMenu() {
        // applies the stored enabled state and icon to the filter menu item
        if (filterEnabled) {
            enableFilter();
        } else {
            disableFilter();
        }
        if (filterSelected) {
            showFilteredIcon();
        } else {
            showUnfilteredIcon();
        }
    }

    @Override
    public void showChart(ChartData chartData) {
        binding.usageChart.setData(chartData.getEntries(), chartData.getInterval(), chartData.getGranularity(), chartData.getMaxValue());
        binding.usageChart.refresh();
    }

    public void showErrorMessage() {
        navigator.showMessage(binding.swipeLayout, getString(R.string.error_generic));
    }

    @Override
    protected ViewBinding createBinding() {
        // Inflated only once, so repeated calls return the same binding and presenterBinding keeps
        // pointing at its footer.
        if (binding == null) {
            binding = UsageListBinding.inflate(getLayoutInflater());
            presenterBinding = binding.footerBinding;
        }
        return binding;
    }

}
