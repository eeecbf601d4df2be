package chartlabels;

import app.size.SizeUnit;

/**
 * Formats the value labels with the unit chosen for the given limit; only the last label shows
 * the unit.
 */
public class PriceLabelFormatter implements q4.d_2 {
    private SizeUnit formatter;

    public PriceLabelFormatter(double limit) {
        formatter = SizeUnit.unitFor(limit);
    }

    @Override
    public String a(float value, o4.a_2 yAxis, int labelCount, int labelIndex) {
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
