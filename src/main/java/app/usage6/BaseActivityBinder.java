/*
 * Assigns a presenter and a SnackbarManager into a BaseUsageActivity's protected fields; both must
 * be set before onPause, onRefresh or showMessage use them.
 */
package app.usage6;

import snackbar.SnackbarManager;

public final class BaseActivityBinder<P extends UsagePresenter> {

    public static <P extends UsagePresenter> void setPresenter(BaseUsageActivity<P> activity, P presenter) {
        activity.presenter = presenter;
    }

    public static <P extends UsagePresenter> void setNavigator(BaseUsageActivity<P> activity, SnackbarManager navigator) {
        activity.navigator = navigator;
    }

}
