/*
 * Hosts a filter-editing screen whose logic lives in a presenter P. onCreate reads the default and
 * current filters from the launching intent and hands them to the presenter, while reset menu
 * taps, back presses and up navigation become presenter calls or a cancelled result. The presenter
 * reports back through finishWithResult, which stores the chosen filter under the filter extra and
 * closes the screen with a fade. The presenter field must be assigned before onCreate runs, for
 * instance through PresenterInjector, since onCreate calls it directly.
 */
package filterui;

import androidx.viewbinding.ViewBinding;
import kotlin.Pair;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.activity.OnBackPressedCallback;

import omd.log.LogCategory;
import com.galnovel.dcm.filter.data.Filter;
import com.galnovel.uicommons.activities.ToolbarActivity;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import intentbundle.BundleUtils;
import app.logging.Logger;
import app.network6.MenuIds;
import app.di3.ViewIds;
import transition.TransitionDirection;

public abstract class BaseFilterActivity<P extends FilterPresenter<F>, F extends Filter> extends ToolbarActivity implements FilterView {

    private static final String EXTRA_FILTER = "extra_filter";
    private static final String EXTRA_DEFAULT_FILTER = "extra_default_filter";

    protected P presenter;

    @Override
    protected CobrandedToolbar getToolbar() {
        return findViewById(ViewIds.toolbar);
    }

    @Override
    protected NavigationStyle getNavigationMode() {
        return NavigationStyle.CLOSE;
    }

    @Override
    protected void onBeforeNavigateUp() {
        // Up navigation always yields RESULT_CANCELED with a null filter extra.
        returnResult(null);
    }

    /**
     * Launchers call this to write both extras, and onCreate later reads them back through
     * readFilters.
     */
    protected static void putFilters(Intent intent, Filter defaultFilter, Filter filter) {
        BundleUtils.putParcelableInIntent(intent, EXTRA_DEFAULT_FILTER, defaultFilter);
        BundleUtils.putParcelableInIntent(intent, EXTRA_FILTER, filter);
    }

    /**
     * Reads the result filter from a returned intent; a null intent gives null.
     */
    protected static <T extends Filter> T getFilter(Intent intent) {
        return intent == null ? null : (T) BundleUtils.getParcelableFromIntent(intent, EXTRA_FILTER);
    }

    @Override
    public void finishWithResult(Parcelable filter) {
        // The result must be set before finish so that the caller receives it.
        returnResult(filter);
        finish();
        TransitionDirection transition = TransitionDirection.FADE_IN_OUT;
        overridePendingTransition(transition.getEnterAnim(), transition.getExitAnim());
    }

    protected abstract ViewBinding createBinding();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createBinding().getRoot());

        // The pair holds the default filter first and the current filter second, so the current
        // one becomes the presenter's selected filter and the default becomes its reset target.
        Pair<F, F> filters = readFilters(getIntent());
        if (filters != null) {
            presenter.setFilters((F) filters.getSecond(), (F) filters.getFirst());
        } else {
            // A missing intent or default filter is logged, and the screen is cancelled instead of
            // configured.
            Logger.logThrowable(LogCategory.DCM, new NullPointerException("Data cost management default filters were null"));
            presenter.cancel();
        }

        // Registered with this activity as lifecycle owner, so the callback only receives back
        // events while the activity is started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.filterMenu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true consumes the reset tap so the superclass does not handle it too.
        if (item.getItemId() == ViewIds.reset) {
            presenter.resetFilter();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Enabled from construction, it replaces the default back behaviour with presenter.cancel,
     * which in BaseFilterPresenter finishes with a null result.
     */
    private OnBackPressedCallback backCallback = new OnBackPressedCallback(true){

        @Override
        public void handleOnBackPressed() {
            presenter.cancel();
        }
    };

    private static <T extends Filter> Pair<T, T> readFilters(Intent intent) {
        if (intent == null) {
            return null;
        }

        T defaultFilter = (T) BundleUtils.getParcelableFromIntent(intent, EXTRA_DEFAULT_FILTER);
        T filter = (T) BundleUtils.getParcelableFromIntent(intent, EXTRA_FILTER);

        // Only the default filter is required; a null current filter is passed on, leaving the
        // presenter to substitute a default.
        if (defaultFilter != null) {
            return new Pair<>(defaultFilter, filter);
        }

        return null;
    }

    private void returnResult(Parcelable filter) {
        Intent intent = new Intent();
        BundleUtils.putParcelableInIntent(intent, EXTRA_FILTER, filter);
        // A null filter maps to RESULT_CANCELED and any other filter to RESULT_OK; the extra is
        // written in both cases.
        setResult(filter == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, intent);
    }
}
