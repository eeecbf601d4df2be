/*
 * Supplies chart axis labels by spreading labels evenly over a time window and formatting each one
 * as a time or a date. The constructor fixes the window once; getFormattedValue drops labels that
 * are not chosen as ticks and asks timeAt for the timestamp of the rest.
 */
package chartlabels;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import org.joda.time.DateTime;
import org.joda.time.Interval;

import dateformat.DateFormatter;
import usagetypes.UsagePeriod;

/**
 * Formats the date labels.
 */
public class DateLabelFormatter implements IAxisValueFormatter {
    private UsagePeriod.Granularity settings;
    private DateFormatter formatter;
    private Interval window;

    public DateLabelFormatter(Interval dataInterval, UsagePeriod.Granularity settings,
            DateFormatter formatter) {

        super();

        this.settings = settings;
        this.formatter = formatter;

        // plusMillis(1) rounds an inclusive end up, then one granularity span is removed, so the
        // last label marks the start of the last bucket; e.g. an end of 23:59:59.999 with a 1-hour
        // span gives 23:00. The cast drops any fractional hours.
        DateTime end = dataInterval.getEnd()
                .plusMillis(1)
                .minusHours((int) settings.getHoursSpan());
        this.window = new Interval(dataInterval.getStart(), end);
    }

    private static boolean isTickVisible(int labelCount, int labelIndex) {
        // Shows the first, the last and every (labelCount / 4)th label; e.g. 9 labels step by 2
        // and show 0, 2, 4, 6, 8, while 3 labels step by max(1, 0) = 1 and show all three.
        return (labelIndex == 0 ||
                labelIndex == (labelCount - 1) ||
                labelIndex % Math.max(1, labelCount / 4) == 0);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis, int labelCount, int labelIndex) {
        String result = "";

        if (isTickVisible(labelCount, labelIndex)) {
            DateTime timestamp = timeAt(labelCount, labelIndex);

            // Spans under 24 hours show times, longer spans show dates.
            if(settings.getHoursSpan() < 24.0) { // shorter than 24 hours
                // use short time format
                result = formatter.formatShortTime(timestamp);
            } else {
                // use short date format
                result = formatter.formatShortDate(timestamp);
            }
        }

        return result;
    }

    DateTime timeAt(int labelCount, int labelIndex) {
        DateTime result = window.getStart();

        // Interpolates linearly between the window ends; e.g. 5 labels over a 4-hour window put
        // label 1 at start plus 1 hour. With one label or index 0 the start is used, and the last
        // index snaps exactly to the end.
        if (labelCount > 1 && labelIndex > 0) {
            if (labelIndex >= labelCount - 1) {
                result = window.getEnd();
            } else {
                long offset = (long) labelIndex *
                        (window.getEndMillis() - window.getStartMillis()) / (labelCount - 1);

                result = result.plus(offset);
            }
        }

        return result;
    }
}
