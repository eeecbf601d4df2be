package app.filtering;

/**
 * The filter menu item of a usage screen: enabled once data has loaded, its icon telling whether
 * a filter other than the default is applied.
 */
public interface FilterView {

    void enableFilter();

    void disableFilter();

    void showFilteredIcon();

    void showUnfilteredIcon();
}
