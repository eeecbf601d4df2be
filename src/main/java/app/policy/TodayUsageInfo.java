/*
 * Builds the daily data management card from a bound report. It reuses the base summary flow, but
 * overrides the overage and percent hooks to show the amount by which usage exceeds the allowance.
 * It also overrides today's usage to be the last sample of the primary list. Roaming scope comes
 * straight from the resolved policy, so a policy must be bound before scope-dependent values are
 * read.
 */
package app.policy;

import android.content.res.Resources;

import com.galnovel.dcm.datapolicy.data.api.model.PolicyItem;

import app.di3.StyleIds;
import datamanagement.DataManagementDataWrapper;
import network2.NetworkState;

public class TodayUsageInfo extends UsageInfoBase {

    private String getUnlimitedLabel() {
        return this.resources.getString(StyleIds.unlimitedLabel);
    }

    /**
     * Mean of the primary wrapper's scope values, or 0.0 when the list is empty.
     */
    private String getAverageText() {
        return UsageFormatter.formatDataSize(getUsageValues(this.usageWrapper).stream()
                .mapToDouble(Double::doubleValue)
                .average().orElse(0.0));
    }

    private String getPeriodLabel() {
        return this.resources.getString(getGranularity().getStringResId());
    }

    TodayUsageInfo(Resources resources, NetworkState settings) {
        super(resources, settings);
    }

    /**
     * When usage passes an overage-allowed cap, this shows the excess. For example, allocation
     * 1000 with 1200 used gives remaining -200 and "200MB". Otherwise the amount is floored at
     * zero.
     */
    @Override
    kotlin.Pair<String, String> getOverageSummary() {
        double remaining = getRemaining();
        if (remaining < 0.0 && isOverageAllowed()) {
            return new kotlin.Pair<>(UsageFormatter.formatDataSize(Math.abs(remaining)), getUnlimitedLabel());
        }
        return getZeroFloorSummary();
    }

    /**
     * A negative remaining percent means overuse. For example, 1200 used of 1000 gives -20, shown
     * as "20%" when overage is allowed.
     */
    @Override
    kotlin.Pair<String, String> getPercentSummary() {
        int percentUsed = getPercentUsed();
        return percentUsed < 0 && isOverageAllowed()
                ? new kotlin.Pair<>(formatIntWithUnit(
                        Math.abs(percentUsed), "%"),
                getUnlimitedLabel())
                : getCappedSummary();
    }

    /**
     * Reads the policy with no null check; the base only reaches this from getUsageValues after it
     * has confirmed a policy is bound.
     */
    @Override
    boolean isRoamingScope() {
        return this.policy.isRoaming();
    }

    /**
     * Ignores the cap period and takes the last primary sample.
     */
    @Override
    double getTodayUsage(PolicyItem policyItem) {
        return getDailyUsageTotal();
    }

    String getPolicyLabel() {
        return this.policy != null
                ? (this.policy.isRoaming()
                        ? this.resources.getString(StyleIds.roamingPolicyLabel)
                        : this.resources.getString(StyleIds.homePolicyLabel))
                : "";
    }

    /**
     * Computes the summary pair once and splits it into the card's first two fields.
     */
    public DataManagementDataWrapper buildCardModel() {
        kotlin.Pair<String, String> summary = getMainSummary();
        return new DataManagementDataWrapper(
                summary.getFirst(),
                summary.getSecond(),
                getPeriodDescription(),
                getPolicyLabel(),
                formatTotalUsage(),
                getPeriodLabel(),
                formatToday(),
                getAverageText(),
                isBlocked(),
                isOverLimit());
    }
}
