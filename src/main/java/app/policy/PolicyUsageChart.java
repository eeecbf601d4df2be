package app.policy;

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

import pe.BarChartData;

import app.usage4.ExtendedUsageReport;
import app.usage4.UsageChartData;
import app.usage4.UsageConfig;
import app.usage4.UsageItem;

/**
 * Builds the chart model for one policy from the report last passed to applyState.
 */
public class PolicyUsageChart extends UsageInfoBase {

    private UsageConfig policyData;

    PolicyUsageChart(Resources resources, NetworkState networkState) {
        super(resources, networkState);
    }

    private List<m00.b_2<String, String>> buildPolicyItems() {
        return streamPolicyItems(policyData)
                .map(this::toPair)
                .collect(Collectors.toList());
    }

    /**
     * Yields an empty stream when the config or its item list is null, so callers never handle
     * null.
     */
    private static Stream<? extends UsageItem> streamPolicyItems(UsageConfig usageConfig) {
        return Optional.ofNullable(usageConfig)
                .map(UsageConfig::getItems)
                .filter(Objects::nonNull)
                .map(Collection::stream)
                .orElse(Stream.empty());
    }

    private String formatPolicyItem(UsageItem item) {
        String usage = UsageFormatter.formatDataSize(item.getDataSize());
        String percent = UsageFormatter.formatPercent(item.getPercent());
        return resources.getString(StyleIds.usageWithPercent, usage, percent);
    }

    @Override
    boolean isRoamingScope() {
        return policy != null && policy.isRoaming();
    }

    /**
     * Returns null when no usage wrapper has been bound yet.
     */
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
     * On Wi-Fi this is the Wi-Fi policy, or null when there is no policy. Otherwise it comes from
     * getPolicyItem.
     */
    private PolicyItem getActivePolicy() {
        if (isWifi()) {
            return policy == null ? null : policy.getWifiPolicy();
        } else {
            return getPolicyItem();
        }
    }

    private BarChartData buildBarChartData() {
        List<BarEntry> barEntries = toBarEntries(getUsageValues());
        return new BarChartData(
                barEntries,
                getInterval(),
                getUsageWrapper(),
                maxBarValue(barEntries));
    }

    private m00.b_2 toPair(UsageItem item) {
        return m00.b_2.i(item.getName(), formatPolicyItem(item));
    }

    /**
     * The x value of each bar is its list index, so the values must already be in display order. A
     * null list gives no bars.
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
     * Falls back to 0 when there are no bars, so an empty chart still gets a maximum.
     */
    double maxBarValue(List<BarEntry> barEntries) {
        return barEntries.stream().mapToDouble(new BarEntryValueFunction()).max().orElse(0);
    }

    /**
     * Only items marked as included are listed, in the order the config holds them.
     */
    public List<String> getPolicyNames() {
        return streamPolicyItems(policyData)
                .filter(UsageItem::isIncluded)
                .map(UsageItem::getName)
                .collect(Collectors.toList());
    }

    public UsageChartData buildChartModel() {
        return new UsageChartData(
                getPolicyTitle(),
                formatSecondary(),
                buildPolicyItems(),
                buildBarChartData());
    }

    /**
     * Until this is called, policyData is null and both item lists come out empty.
     */
    public void applyState(ExtendedUsageReport state) {
        super.bind(state);
        policyData = state.getConfig();
    }
}
