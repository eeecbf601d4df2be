package filterui;

import android.os.Parcelable;

/**
 * BaseFilterActivity treats a null result as a cancellation.
 */
public interface FilterView {

    /**
     * Sends a result and finishes the view.
     */
    void finishWithResult(Parcelable resultFilter);
}
