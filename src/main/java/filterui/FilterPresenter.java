package filterui;

import com.galnovel.dcm.filter.data.Filter;

/**
 * BaseFilterActivity calls setFilters once in onCreate and cancel on back press or missing
 * defaults.
 */
public interface FilterPresenter<F extends Filter> {

    /**
     * Sets the selected filter for user configuration and the initial filter.
     *
     * @param selectedFilter the filter to configure; a default one is used when it is null or invalid
     * @param initialFilter  a filter to be shown when the user taps reset
     */
    void setFilters(F selectedFilter, F initialFilter);

    /**
     * Resets the filter value with the initial values assigned by setFilters
     */
    void resetFilter();

    /**
     * Cancels the configuration process and returns an empty result
     */
    void cancel();
}
