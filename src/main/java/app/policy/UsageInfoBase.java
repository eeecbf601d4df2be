/*
 * Holds the shared state and arithmetic for usage screens. bind stores the resolved policy plus
 * the primary and secondary usage wrappers from a report. Subclasses supply the roaming scope and
 * may replace the policy item choice. getActiveWrapper uses the primary wrapper for MB caps and
 * the secondary one otherwise. Totals, remaining amount and percent come from the active wrapper
 * against the item's cap value, and getMainSummary picks the displayed text from these.
 */
package app.policy;

import android.content.res.Resources;

import com.galnovel.dcm.datapolicy.data.api.model.PolicyItem;
import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy;
import com.galnovel.dcm.usage.data.UsageElementWrapper;

import app.usage4.UsageReport;
import app.di3.LocaleConstants;
import app.di3.PluralIds;
import app.di3.StyleIds;
import network2.NetworkState;
import usagetypes.DataConnection;
import usagetypes.DataUnit;
import usagetypes.UsagePeriod;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Interval;

import java.util.Collections;
import java.util.List;

public abstract class UsageInfoBase {
    /**
     * Null until bind; most getters return empty, zero or false while it is null.
     */
    ResolvedPolicy policy;
    protected Resources resources;
    private final NetworkState networkState;

    UsageElementWrapper usageWrapper;

    /**
     * Becomes the active wrapper whenever the cap type is not MB.
     */
    private UsageElementWrapper previousWrapper;

    UsageInfoBase(Resources resources, NetworkState settings) {
        this.resources = resources;
        this.networkState = settings;
    }

    private double getTotalUsage() {
        return sumUsage(getActiveWrapper());
    }

    private static double unboxForSum(Double value) {
        return value;
    }

    /**
     * As a reduce operator this keeps the right operand, so the reduction yields the last element,
     * e.g. [3,5,2] gives 2.
     */
    private static double pickSecond(double left, double right) {
        return right;
    }

    private double sumUsage(UsageElementWrapper element) {
        return getUsageValues(element).stream()
                .mapToDouble(UsageInfoBase::unboxForUsage)
                .sum();
    }

    private static double unboxForUsage(Double value) {
        return value;
    }

    private double sumSecondaryUsage(UsageElementWrapper element) {
        return getSecondaryValues(element).stream()
                .mapToDouble(UsageInfoBase::unboxForSecondary)
                .sum();
    }

    private static double unboxForSecondary(Double value) {
        return value;
    }


    private String getNotAvailableLabel() {
        return this.resources.getString(StyleIds.notAvailableLabel);
    }

    /**
     * Takes the last secondary value of the primary wrapper, which is its total usages when the
     * connection is wifi.
     */
    private double getLatestMbUsage() {
        return getSecondaryValues(this.usageWrapper).stream()
                .mapToDouble(UsageInfoBase::unboxForMax)
                .reduce(UsageInfoBase::pickSecondMax)
                .orElse(0.0);
    }

    private static double unboxForMax(Double value) {
        return value;
    }

    private static double pickSecondMax(double left, double right) {
        return right;
    }

    private int getNonNegativePercent() {
        return Math.max(getPercentUsed(), 0);
    }

    /**
     * Computes the percent remaining, not used. For example, allocation 1000 with 250 used gives
     * (1 - 0.25) * 100 = 75, and overuse gives a negative number.
     */
    int getPercentUsed() {
        return (int) Math.round((1.0 - sumUsage(getActiveWrapper()) / ((double) getAllocation())) * 100.0);
    }

    kotlin.Pair<String, String> getCappedSummary() {
        return new kotlin.Pair<>(formatIntWithUnit(getNonNegativePercent(), "%"), getNotAvailableLabel());
    }

    kotlin.Pair<String, String> getZeroFloorSummary() {
        return new kotlin.Pair<>(
                UsageFormatter.formatDataSize(Math.max(getRemaining(), 0.0)), getNotAvailableLabel());
    }

    kotlin.Pair<String, String> getOverageSummary() {
        return getZeroFloorSummary();
    }

    kotlin.Pair<String, String> getPercentSummary() {
        return getCappedSummary();
    }

    /**
     * There are four outcomes: "-MB" with no data or policy, "∞ MB" when blocking is off, the
     * amount hook for MB caps, and the percent hook otherwise.
     */
    kotlin.Pair<String, String> getMainSummary() {
        return getActiveWrapper() == null || this.policy == null
                ? new kotlin.Pair<>(String.format("%s%s", "-", "MB"), getNotAvailableLabel())
                : !isMbUnit()
                ? new kotlin.Pair<>(String.format("%s %s", "∞", "MB"), getNotAvailableLabel())
                : isMbDataUnit() ? getOverageSummary() : getPercentSummary();
    }

    /**
     * Defaults to the policy's active item; PeriodUsageInfo overrides this to follow the roaming
     * scope.
     */
    PolicyItem getPolicyItem() {
        return this.policy == null
                ? null
                : this.policy.getActivePolicy();
    }

    /**
     * Goes negative once total usage exceeds the allocation.
     */
    double getRemaining() {
        return getAllocation() - getTotalUsage();
    }

    /**
     * Every call overwrites all three fields from the new report.
     */
    public void bind(UsageReport report) {
        this.policy = report.getUsageRequestParamsWrapper().getResolvedPolicy();
        this.usageWrapper = report.getPrimaryElement();
        this.previousWrapper = report.getSecondaryElement();
    }

    /**
     * The US locale keeps the digits ASCII regardless of the device locale.
     */
    String formatIntWithUnit(int value, String unit) {
        return String.format(LocaleConstants.usLocale, "%d%s", value, unit);
    }

    public ResolvedPolicy getResolvedPolicy() {
        return this.policy;
    }

    protected Interval getInterval() {
        UsageElementWrapper active = getActiveWrapper();
        return active == null ? null : active.getInterval();
    }

    UsagePeriod getGranularity() {
        PolicyItem policyItem = getPolicyItem();
        return policyItem == null
                ? UsagePeriod.THIS_PERIOD
                : policyItem.getCapPeriod();
    }

    /**
     * Returns the policy item's next roll-over time in UTC milliseconds, not a duration; 0 without
     * an item.
     */
    long getPeriodLength() {
        PolicyItem policy = getPolicyItem();
        return policy == null
                ? 0L
                : policy.getNextRollOverTimeUtcMs();
    }

    float getAllocation() {
        PolicyItem policyItem = getPolicyItem();
        return policyItem == null
                ? 0.0f
                : policyItem.getCapValue();
    }

    List<Double> getUsageList() {
        return getUsageValues(getActiveWrapper());
    }

    /**
     * Empty when either the wrapper or the policy is missing; otherwise the subclass scope picks
     * the roaming or local list.
     */
    List<Double> getUsageValues(UsageElementWrapper usageElementWrapper) {
        if (usageElementWrapper == null || this.policy == null) {
            return Collections.emptyList();
        }
        return !isRoamingScope()
                ? usageElementWrapper.getLocalUsages()
                : usageElementWrapper.getRoamingUsages();
    }

    /**
     * The wifi check looks at the primary wrapper's connection type even when a different wrapper
     * is passed in.
     */
    List<Double> getSecondaryValues(UsageElementWrapper usageElementWrapper) {
        return usageElementWrapper == null
                ? Collections.emptyList()
                : isWifi() ? usageElementWrapper.getTotalUsages() : getUsageValues(usageElementWrapper);
    }

    boolean isMbUnit() {
        PolicyItem currentPolicyItem = getPolicyItem();
        return currentPolicyItem != null && currentPolicyItem.isBlockingActive();
    }

    boolean isOverageAllowed() {
        PolicyItem currentPolicyItem = getPolicyItem();
        return currentPolicyItem != null && currentPolicyItem.isAllowance();
    }

    boolean isOverLimit() {
        PolicyItem currentPolicyItem = getPolicyItem();
        return currentPolicyItem != null && currentPolicyItem.isAllowanceCapReached();
    }

    boolean isBlocked() {
        PolicyItem currentPolicyItem = getPolicyItem();
        return currentPolicyItem != null && currentPolicyItem.isCapExceeded();
    }

    boolean isWifi() {
        return this.usageWrapper != null && this.usageWrapper.getDataType() == DataConnection.WIFI;
    }

    boolean isMbDataUnit() {
        PolicyItem currentPolicyItem = getPolicyItem();
        return currentPolicyItem != null
                && DataUnit.MB == currentPolicyItem.getCapType();
    }

    abstract boolean isRoamingScope();

    /**
     * The log line runs on every call, and this is called from most totals and from the interval
     * getter.
     */
    UsageElementWrapper getActiveWrapper() {
        timber.log.Timber.d("isMbAllocaiton? %b", isMbDataUnit());
        return isMbDataUnit() ? this.usageWrapper : this.previousWrapper;
    }

    /**
     * For a daily granularity this returns the last secondary value. For an hourly granularity on
     * a daily cap it returns their sum. Any other combination logs a warning and gives 0.0.
     */
    double getTodaySecondary(PolicyItem policyItem) {
        if (policyItem == null) {
            return 0.0;
        }
        UsagePeriod.Granularity granularity = policyItem.getCapPeriod().getGranularity();
        if (granularity == UsagePeriod.Granularity.DAILY) {
            return getLatestMbUsage();
        }
        UsagePeriod.Granularity granularity2 = UsagePeriod.Granularity.HOURLY;
        if (granularity == granularity2) {
            UsagePeriod period = policyItem.getCapPeriod();
            UsagePeriod usagePeriod = UsagePeriod.DAILY;
            if (period == usagePeriod) {
                return sumSecondaryUsage(this.usageWrapper);
            }
            timber.log.Timber.w(
                    "'Today' traffic calculation for %s requires %s",
                    granularity2, usagePeriod);
        } else {
            timber.log.Timber.w("Unhandled granularity for 'Today' calculation");
        }
        return 0.0;
    }

    /**
     * Returns the last primary sample or 0.0, using pickSecond to keep the right operand at each
     * reduce step.
     */
    double getDailyUsageTotal() {
        return getUsageValues(this.usageWrapper).stream()
                .mapToDouble(UsageInfoBase::unboxForSum)
                .reduce(UsageInfoBase::pickSecond)
                .orElse(0.0);
    }

    /**
     * Sums the primary wrapper directly, not the active one.
     */
    String formatTotalUsage() {
        return UsageFormatter.formatDataSize(sumUsage(this.usageWrapper));
    }

    String formatToday() {
        return UsageFormatter.formatDataSize(getTodayUsage(getPolicyItem()));
    }

    /**
     * Mirrors getTodaySecondary on the scope lists. Daily buckets [100,200,50] give 50, while
     * hourly buckets under a daily cap give their sum.
     */
    double getTodayUsage(PolicyItem policyItem) {
        if (policyItem == null) {
            return 0.0;
        }
        UsagePeriod.Granularity granularity = policyItem.getCapPeriod().getGranularity();
        if (granularity == UsagePeriod.Granularity.DAILY) {
            return getDailyUsageTotal();
        }
        UsagePeriod.Granularity granularity2 = UsagePeriod.Granularity.HOURLY;
        if (granularity == granularity2) {
            UsagePeriod period = policyItem.getCapPeriod();
            UsagePeriod usagePeriod = UsagePeriod.DAILY;
            if (period == usagePeriod) {
                return sumUsage(this.usageWrapper);
            }
            timber.log.Timber.w("'Today' traffic calculation for %s requires %s", granularity2, usagePeriod);
        } else {
            timber.log.Timber.w("Unhandled granularity for 'Today' calculation");
        }
        return 0.0;
    }

    String formatSecondary() {
        return UsageFormatter.formatDataSize(sumSecondaryUsage(this.usageWrapper));
    }

    /**
     * Counts down from now to the roll-over time. When fewer than one whole day remains by
     * daysBetween, it switches to an hours plural.
     */
    String getPeriodDescription() {
        long now = DateTime.now(DateTimeZone.UTC).getMillis();
        long end = getPeriodLength();
        int days = DateUtils.daysBetween(now, end);
        if (days < 1) {
            int hours = DateUtils.hoursBetween(now, end);
            return this.resources.getQuantityString(PluralIds.hours, hours, hours);
        }
        return this.resources.getQuantityString(PluralIds.days, days, days);
    }
}
