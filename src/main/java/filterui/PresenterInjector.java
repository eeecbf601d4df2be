/*
 * Assigns a presenter to a BaseFilterActivity's protected presenter field from outside its class
 * hierarchy, before onCreate uses it.
 */
package filterui;

import com.galnovel.dcm.filter.data.Filter;

public final class PresenterInjector<P extends FilterPresenter<F>, F extends Filter> {

    public static <P extends FilterPresenter<F>, F extends Filter> void setPresenter(BaseFilterActivity<P, F> activity, P presenter) {
        activity.presenter = presenter;
    }
}
