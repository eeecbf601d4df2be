package chart;

import com.github.mikephil.charting.data.BarEntry;

import org.joda.time.Interval;

import java.util.List;

import usagetypes.UsagePeriod;

/**
 * A usage screen's bar chart: the usage per slot of the filter's interval, at its granularity, with
 * the largest bar.
 */
public class ChartData {
    private final List<BarEntry> entries;
    private final Interval interval;
    private final UsagePeriod.Granularity granularity;
    private final double maxValue;

    public ChartData(List<BarEntry> entries, Interval interval, UsagePeriod.Granularity granularity, double maxValue) {
        this.entries = entries;
        this.interval = interval;
        this.granularity = granularity;
        this.maxValue = maxValue;
    }

    /** Without an interval or a granularity the chart has no x axis to draw. */
    public boolean isValid() {
        return entries != null && interval != null && granularity != null;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public Interval getInterval() {
        return interval;
    }

    public UsagePeriod.Granularity getGranularity() {
        return granularity;
    }

    public double getMaxValue() {
        return maxValue;
    }
}
