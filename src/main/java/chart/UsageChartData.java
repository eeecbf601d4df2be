package chart;

import com.github.mikephil.charting.data.Entry;

import org.joda.time.Interval;

import java.util.List;

import app.dalravan.DalravanManager;
import usagetypes.UsagePeriod;

/**
 * The data policy screen's chart: the usage summed over the billing period, and the plan's limit
 * line (its label, value and the colour of the usage's state), in megabytes or percent.
 */
public class UsageChartData {
    private final boolean hasLimit;
    private final String limitLabel;
    private final double limitValue;
    private final boolean megabytes;
    private final List<Entry> entries;
    private final Interval interval;
    private final UsagePeriod.Granularity granularity;
    private final DalravanManager.ColorRole limitUnit;
    private final double maxValue;

    public UsageChartData(boolean hasLimit, String limitLabel, double limitValue, boolean megabytes, List<Entry> entries,
                          Interval interval, UsagePeriod.Granularity granularity, DalravanManager.ColorRole limitUnit, double maxValue) {
        this.hasLimit = hasLimit;
        this.limitLabel = limitLabel;
        this.limitValue = limitValue;
        this.megabytes = megabytes;
        this.entries = entries;
        this.interval = interval;
        this.granularity = granularity;
        this.limitUnit = limitUnit;
        this.maxValue = maxValue;
    }

    /** Without an interval or a granularity the chart has no x axis to draw. */
    public boolean isValid() {
        return entries != null && interval != null && granularity != null;
    }

    public boolean hasLimit() {
        return hasLimit;
    }

    public String getLimitLabel() {
        return limitLabel;
    }

    public double getLimitValue() {
        return limitValue;
    }

    public boolean isMegabytes() {
        return megabytes;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public Interval getInterval() {
        return interval;
    }

    public UsagePeriod.Granularity getGranularity() {
        return granularity;
    }

    public DalravanManager.ColorRole getLimitUnit() {
        return limitUnit;
    }

    public double getMaxValue() {
        return maxValue;
    }
}
