package chartlabels;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import app.size.SizeUnit;

/**
 * Formats the value labels with the unit chosen for the given limit; only the last label shows
 * the unit.
 */
public class PriceLabelFormatter implements IAxisValueFormatter {
    private SizeUnit formatter;

    public PriceLabelFormatter(double limit) {
        formatter = SizeUnit.unitFor(limit);
    }

    @Override
    public String getFormattedValue(float value, AxisBase yAxis, int labelCount, int labelIndex) {
        // Zero and negative values get an empty label; only the top label, at index labelCount -
        // 1, carries the unit.
        if (value > 0.0f) {
            if (labelIndex + 1 == labelCount) {
                return formatter.formatWithUnit(value);
            }

            return formatter.formatValue(value);
        }
        return "";
    }
}
