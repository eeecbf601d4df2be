package chartlabels;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Formats the labels as percentages of the limit; only the last label shows the percent sign.
 */
public class PercentLabelFormatter implements IAxisValueFormatter {
    private double limit;

    public PercentLabelFormatter(double limit) {
        this.limit = limit;
    }

    @Override
    public String getFormattedValue(float value, AxisBase yAxis, int labelCount, int labelIndex) {
        String result = "";

        // A zero limit gives an empty label instead of dividing by zero. The result is truncated:
        // value 45 with limit 200 gives "22".
        if (limit != 0.0f && value > 0.0f) {
            result = String.valueOf((int) (value / limit * 100.0d));

            if (labelIndex + 1 == labelCount) {
                result += "%";
            }
        }

        return result;
    }
}
