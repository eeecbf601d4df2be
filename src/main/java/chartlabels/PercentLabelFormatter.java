package chartlabels;

/**
 * Formats the labels as percentages of the limit; only the last label shows the percent sign.
 */
public class PercentLabelFormatter implements q4.d_2 {
    private double limit;

    public PercentLabelFormatter(double limit) {
        this.limit = limit;
    }

    @Override
    public String a(float value, o4.a_2 yAxis, int labelCount, int labelIndex) {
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
