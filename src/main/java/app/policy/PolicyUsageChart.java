/*
 * Builds the display model for a data-usage screen from a bound ExtendedUsageReport. applyState
 * must run first: it binds the report into UsageInfoBase and stores the item container.
 * buildChartModel then combines four parts: a title from today's secondary usage for the active
 * policy, the base class's formatted secondary value, a name-to-"size (percent)" list, and bar
 * chart data built from the base class's secondary values. getPolicyNames reads the same container
 * but keeps only drillable items.
 */
package app.policy;

import kotlin.Pair;
import android.content.res.Resources;

import com.github.mikephil.charting.data.BarEntry;
import com.galnovel.dcm.datapolicy.data.api.model.PolicyItem;

import network2.NetworkState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import app.di3.StyleIds;

import chart.ChartData;

import app.usage4.ExtendedUsageReport;
import app.usage4.UsageData;
import usagelist.UsageContainer;
import usagelist.UsageItem;

public class PolicyUsageChart extends UsageInfoBase {

    /**
     * Stays null until applyState runs; the stream helper turns null into an empty stream, so item
     * lists come back empty rather than throwing.
     */
    private UsageContainer<?> policyData;

    PolicyUsageChart(Resources resources, NetworkState networkState) {
        super(resources, networkState);
    }

    private List<Pair<String, String>> buildPolicyItems() {
        return streamPolicyItems(policyData)
                .map(this::toPair)
                .collect(Collectors.toList());
    }

    /**
     * Collapses both a null container and a null item list into Stream.empty(), so both callers
     * need no null checks of their own.
     */
    private static Stream<? extends UsageItem> streamPolicyItems(UsageContainer<?> usageConfig) {
        return Optional.ofNullable(usageConfig)
                .<List<? extends UsageItem>>map(UsageContainer::getItems)
                .filter(Objects::nonNull)
                .map(Collection::stream)
                .orElse(Stream.empty());
    }

    private String formatPolicyItem(UsageItem item) {
        String usage = UsageFormatter.formatDataSize(item.getTraffic());
        String percent = UsageFormatter.formatPercent(item.getTrafficPercent());
        return resources.getString(StyleIds.usageWithPercent, usage, percent);
    }

    @Override
    boolean isRoamingScope() {
        // A missing policy counts as not roaming.
        return policy != null && policy.isRoaming();
    }

    private usagetypes.UsagePeriod.Granularity getUsageWrapper() {
        if (usageWrapper == null) {
            return null;
        } else {
            return usageWrapper.getPeriodType();
        }
    }

    private List<Double> getUsageValues() {
        return getSecondaryValues(usageWrapper);
    }

    private String getPolicyTitle() {
        double usage = getTodaySecondary(getActivePolicy());
        return UsageFormatter.formatDataSize(usage);
    }

    /**
     * On Wi-Fi the Wi-Fi policy of the bound policy is used, or null if there is none; otherwise
     * the base class's getPolicyItem decides.
     */
    private PolicyItem getActivePolicy() {
        if (isWifi()) {
            return policy == null ? null : policy.getWifiPolicy();
        } else {
            return getPolicyItem();
        }
    }

    private ChartData buildBarChartData() {
        List<BarEntry> barEntries = toBarEntries(getUsageValues());
        return new ChartData(
                barEntries,
                getInterval(),
                getUsageWrapper(),
                maxBarValue(barEntries));
    }

    private Pair<String, String> toPair(UsageItem item) {
        return new Pair<>(item.getName(), formatPolicyItem(item));
    }

    /**
     * The list position becomes the x value, so [1.5, 3.0] gives entries (0, 1.5f) and (1, 3.0f);
     * a null list gives an empty result. The parameter shadows the usageWrapper field.
     */
    List<BarEntry> toBarEntries(List<Double> usageWrapper) {
        List<BarEntry> barEntries = new ArrayList<>();
        if (usageWrapper == null) return barEntries;
        for (int i = 0; i < usageWrapper.size(); i++) {
            barEntries.add(new BarEntry(i, usageWrapper.get(i).floatValue()));
        }
        return barEntries;
    }

    /**
     * Takes the largest value that BarEntryValueFunction yields per entry; an empty list gives 0.
     */
    double maxBarValue(List<BarEntry> barEntries) {
        return barEntries.stream().mapToDouble(new BarEntryValueFunction()).max().orElse(0);
    }

    /**
     * Keeps only items whose isDrillable is true, in container order.
     */
    public List<String> getPolicyNames() {
        return streamPolicyItems(policyData)
                .filter(UsageItem::isDrillable)
                .map(UsageItem::getName)
                .collect(Collectors.toList());
    }

    public UsageData buildChartModel() {
        return new UsageData(
                getPolicyTitle(),
                formatSecondary(),
                buildPolicyItems(),
                buildBarChartData());
    }

    /**
     * Binds the base state before storing the container, and must run before buildChartModel or
     * getPolicyNames, or both see no items.
     */
    public void applyState(ExtendedUsageReport state) {
        super.bind(state);
        policyData = state.getConfig();
    }
}
