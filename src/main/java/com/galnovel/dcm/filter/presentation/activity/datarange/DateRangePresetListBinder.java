/*
 * Assigns the package-private dateFormatter field directly, which works only because the binder
 * shares the view's package.
 */
package com.galnovel.dcm.filter.presentation.activity.datarange;

import dateformat.DateFormatter;

public final class DateRangePresetListBinder {

    /**
     * Injects dateFormatter into field view.dateFormatter.
     */
    public static void setDateFormatter(DateRangePresetList view, DateFormatter dateFormatter) {
        view.dateFormatter = dateFormatter;
    }

}
