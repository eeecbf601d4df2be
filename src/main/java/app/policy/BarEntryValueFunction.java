/*
 * Converts a BarEntry, passed as a raw Object and cast, into its y value as a double.
 */
package app.policy;

import com.github.mikephil.charting.data.BarEntry;

import java.util.function.ToDoubleFunction;

public final class BarEntryValueFunction implements ToDoubleFunction {
    @Override
    public final double applyAsDouble(Object obj) {
        return ((BarEntry) obj).getY();
    }
}
