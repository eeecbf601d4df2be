/*
 * Base screen for usage displays. It sets a subclass-provided ViewBinding as its content, wires
 * pull-to-refresh to the presenter, and implements UsageView by sending results to a
 * CategoryItemList, the refresh spinner and the SnackbarManager. BaseActivityBinder injects the
 * presenter and navigator fields, and the activity calls presenter.load on refresh and
 * presenter.stop on pause. The chart callbacks and category clicks do nothing here unless a
 * subclass overrides them.
 */
package app.usage6;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.di3.ViewIds;
import app.usage4.UsageData;
import androidx.viewbinding.ViewBinding;
import chart.ChartData;
import com.galnovel.dcm.view.CategoryItemList;
import com.galnovel.uicommons.activities.ToolbarActivity;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.loading.view.AnimatedProgressBar;
import com.galnovel.uicommons.loading.view.LoadingActivity;
import snackbar.SnackbarManager;
import transition.ActivityTransitions;
import transition.TransitionDirection;

public abstract class BaseUsageActivity<P extends UsagePresenter> extends LoadingActivity implements UsageView, SwipeRefreshLayout.OnRefreshListener {

    protected P presenter;
    protected SnackbarManager navigator;

    @Override
    protected CobrandedToolbar getToolbar() {
        return findViewById(ViewIds.toolbar);
    }

    @Override
    protected AnimatedProgressBar createProgressBar() {
        return findViewById(ViewIds.progressBar);
    }

    @Override
    protected ToolbarActivity.NavigationStyle getNavigationMode() {
        return ToolbarActivity.NavigationStyle.UP;
    }

    protected abstract ViewBinding createBinding();

    protected abstract CategoryItemList getCategoryList();

    protected abstract SwipeRefreshLayout getRefreshLayout();

    /**
     * super.onCreate runs first, then the binding's root becomes the content view, and only after
     * that is the refresh layout told to report swipes to onRefresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createBinding().getRoot());
        getRefreshLayout().setOnRefreshListener(this);
        ActivityTransitions.applyBackTransition(this, TransitionDirection.LEFT_TO_RIGHT);
    }

    /**
     * Stops the presenter before the superclass pauses; if BaseActivityBinder never set presenter,
     * this throws NullPointerException.
     */
    @Override
    protected void onPause() {
        presenter.stop();
        super.onPause();
    }

    @Override
    public void onRefresh() {
        presenter.load();
    }

    /**
     * The offline state is shown by restarting the loading state, not by showing a message.
     */
    @Override
    public void showOffline() {
        restartLoading();
    }

    /**
     * Also stops the swipe spinner, which SwipeRefreshLayout keeps showing until
     * setRefreshing(false) is called.
     */
    @Override
    public void completeLoading() {
        super.completeLoading();
        getRefreshLayout().setRefreshing(false);
    }

    /**
     * Each category row reports clicks to onCategoryClicked, which is empty unless a subclass
     * overrides it.
     */
    @Override
    public void showUsage(UsageData usageData) {
        getCategoryList().setItems(usageData.getItems(), BaseUsageActivity.this::onCategoryClicked);
    }

    @Override
    public void showMessage(String message) {
        navigator.showMessage(getRefreshLayout(), message);
    }

    @Override
    public void dismissLoading() {
        navigator.dismiss();
    }

    @Override
    public void showChart(ChartData chartData) {
        // usage with chart view should override this method
    }

    @Override
    public void hideChart() {
        // usage with chart view should override this method
    }

    protected void onCategoryClicked(String categoryName) {

    }

}
