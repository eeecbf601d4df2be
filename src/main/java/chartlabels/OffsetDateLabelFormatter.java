package chartlabels;

import com.github.mikephil.charting.components.AxisBase;

import org.joda.time.Interval;

import dateformat.DateFormatter;
import usagetypes.UsagePeriod;

/**
 * Formats the date labels shifted by one label, leaving the first label empty.
 */
public class OffsetDateLabelFormatter extends chartlabels.DateLabelFormatter {

    public OffsetDateLabelFormatter(Interval dataInterval, UsagePeriod.Granularity settings,
            DateFormatter formatter) {
        super(dataInterval, settings, formatter);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis, int labelCount, int labelIndex) {
        // The first label stays empty, the others take the date of the previous position
        if(labelIndex == 0) {
            return "";
        }

        // Shifting both count and index by one keeps the remaining labels spread over the whole
        // window: index 1 of 5 is formatted like index 0 of 4.
        return super.getFormattedValue(value, axis, labelCount - 1, labelIndex - 1);
    }
}
