/*
 * Stand-in for MPAndroidChart (not served): the data sets that a chart draws.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public abstract class BarLineScatterCandleBubbleData<T extends DataSet<?>> {
    private final List<T> dataSets;

    @SafeVarargs
    protected BarLineScatterCandleBubbleData(T... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<T> getDataSets() {
        return dataSets;
    }
}
