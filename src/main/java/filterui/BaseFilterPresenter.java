package filterui;

import com.galnovel.dcm.filter.data.Filter;

public abstract class BaseFilterPresenter<V extends FilterView, F extends Filter> implements FilterPresenter<F> {

    protected V view;
    protected F selectedFilter;
    protected F initialFilter;

    public BaseFilterPresenter(V view) {
        this.view = view;
    }

    @Override
    public void cancel() {
        view.finishWithResult(null);
    }

    @Override
    public void resetFilter() {
        // selectedFilter becomes the initial filter when one is set, otherwise a fresh default.
        selectedFilter = createDefaultFilter();
        if (initialFilter != null) {
            selectedFilter = initialFilter;
            applyFilter(initialFilter);
        }
    }

    @Override
    public void setFilters(F selectedFilter, F initialFilter) {
        this.initialFilter = initialFilter;
        this.selectedFilter = selectedFilter;

        // A null or invalid selection is replaced by a default; if that is null too, nothing is
        // applied.
        if (selectedFilter == null || !selectedFilter.isValid()) {
            this.selectedFilter = createDefaultFilter();
        }

        if (this.selectedFilter != null) {
            applyFilter(this.selectedFilter);
        }
    }

    public void confirm() {
        // A null selectedFilter here is reported as RESULT_CANCELED by BaseFilterActivity.
        view.finishWithResult(selectedFilter);
    }

    /**
     * Sets data to UI from the filter
     *
     * @param filter a filter that might have to be parsed in the UI
     */
    protected abstract void applyFilter(F filter);

    /**
     * Creates a default filter
     *
     * @return a default filter
     */
    protected abstract F createDefaultFilter();
}
