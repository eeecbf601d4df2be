package app.filter;

import com.galnovel.dcm.filter.data.Filter;

/**
 * Two callbacks, setFilter with a Filter and onFilterClicked with no arguments.
 */
public interface FilterListener {
    void setFilter(Filter filter);

    void onFilterClicked();
}
