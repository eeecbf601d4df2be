/*
 * Builds the period usage view model from a bound usage report. bind stores the base state plus
 * the request filter, and buildViewModel then collects the header, summary, policy lists and chart
 * data. The filter's cellular policy type, when it is set, decides the roaming scope. That scope
 * picks the roaming or local policy item and usage list read by the summary, chart and non-wifi
 * list helpers. Call bind before buildViewModel; without a policy the text parts come back empty
 * or as placeholders.
 */
package app.policy;

import android.content.res.Resources;

import com.github.mikephil.charting.data.Entry;
import com.galnovel.dcm.datapolicy.data.api.model.PolicyItem;
import com.galnovel.dcm.filter.data.Filter;
import com.galnovel.dcm.usage.data.api.request.UsageRequestParams;

import app.usage4.UsageReport;
import app.di3.StyleIds;
import chart.UsageChartData;
import dateformat.DateFormatter;
import network2.NetworkState;
import app.dalravan.DalravanManager.ColorRole;
import usagetypes.RoamingType;
import viewmodel.PeriodUsageViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PeriodUsageInfo extends UsageInfoBase {

    /**
     * Set by bind; while null, roaming scope falls back to the resolved policy's own roaming flag.
     */
    private Filter filter;
    /**
     * Used only by formatTimeRange to render the roll-over timestamp.
     */
    private final DateFormatter dataSource;

    PeriodUsageInfo(Resources resources, NetworkState settings, DateFormatter dataSource) {
        super(resources, settings);
        this.dataSource = dataSource;
    }

    /**
     * Bounds value to [min, max], e.g. clamp(1.5f, 0f, 1f) gives 1.0f.
     */
    private static float clamp(float value, float min, float max) {
        return Math.min(Math.max(min, value), max);
    }

    /**
     * The label depends on whether the scope's policy item allows overage; it appears both in the
     * chart data and in the status message.
     */
    private String getScopeLabel() {
        return isOverageAllowed()
                ? this.resources.getString(StyleIds.overageScopeLabel)
                : this.resources.getString(StyleIds.defaultScopeLabel);
    }

    /**
     * Returns the sorted block names of the scope's policy item, or an immutable empty list when
     * no policy or item is bound.
     */
    private List<String> getPolicyItemsOrEmpty() {
        return this.policy != null && getPolicyItem() != null
                ? toSortedItems(getPolicyItem())
                : Collections.emptyList();
    }

    /**
     * Chart points come from the active usage list thinned at threshold 0.5, and the last entry's
     * positive y is passed through as the current total.
     */
    private UsageChartData buildDetail() {
        List<Entry> entries = buildEntries(getUsageList(), getThreshold());
        return new UsageChartData(
                isMbUnit(),
                getScopeLabel(),
                getAllocation(),
                isMbDataUnit(),
                entries,
                getInterval(),
                getGranularity().getGranularity(),
                getStatusLevel(),
                getLastPositive(entries));
    }

    /**
     * This is the first half of the base summary pair, i.e. the remaining amount or percent text,
     * not a name read from the policy.
     */
    private String getPlanName() {
        return super.getMainSummary().getFirst();
    }

    /**
     * SUCCESS requires the item to be neither over its allowance cap nor past its cap; with no
     * item both checks are false, so the result is SUCCESS.
     */
    private ColorRole getStatusLevel() {
        return !isOverLimit() && !isBlocked() ? ColorRole.SUCCESS : ColorRole.DANGER;
    }

    /**
     * Gives the y of the last point when it is above zero, else 0.0. For example, [(0,0),(1,3)]
     * gives 3.0, and an empty list gives 0.0.
     */
    static double getLastPositive(List<Entry> points) {
        return !points.isEmpty() && Float.compare(points.get(points.size() - 1).getY(), 0.0f) > 0
                ? points.get(points.size() - 1).getY()
                : 0.0;
    }

    /**
     * Clamping a constant that is already in range, so this yields 0.5 on every call.
     */
    private float getThreshold() {
        return clamp(0.5f, 0.0f, 1.0f);
    }

    /**
     * Emits cumulative sums at x = i + 1 after an origin point, dropping interior points as the
     * cursor fills. At threshold 0.5 with data [1,2,3,4,5], the result is
     * (0,0),(1,1),(3,6),(5,15). Null or empty data gives an empty list with no origin.
     */
    static List<Entry> buildEntries(List<Double> data, float threshold) {
        List<Entry> pts = new ArrayList<>();
        if (data != null && !data.isEmpty()) {
            pts.add(new Entry(0.0f, 0.0f));
            // Each sample adds this much to the cursor. A threshold of 1 keeps every point; a
            // threshold of 0 drops every interior point.
            double remainder = 1.0 - (double) threshold;
            double sum = 0.0;
            double cursor = 0.0;
            for (int i = 0; i < data.size(); i++) {
                sum += data.get(i);
                cursor += remainder;
                // The first and last points are always kept; points in between are thinned out by the threshold.
                if (i != 0 && i != data.size() - 1 && !(cursor < 1.0)) {
                    // The excess over 1.0 carries into the next sample rather than resetting, so
                    // the spacing stays even.
                    cursor -= 1.0;
                } else {
                    pts.add(new Entry((float) i + 1.0f, (float) sum));
                }
            }
        }
        return pts;
    }

    /**
     * Lists the wifi policy's block names, independent of the roaming scope.
     */
    private List<String> getPolicyExtraItems() {
        return this.policy != null && this.policy.getWifiPolicy() != null
                ? toSortedItems(this.policy.getWifiPolicy())
                : Collections.emptyList();
    }

    /**
     * Overrides the base's active-policy choice so that lists and summaries follow the roaming or
     * local scope.
     */
    @Override
    PolicyItem getPolicyItem() {
        if (this.policy == null) {
            return null;
        }
        if (isRoamingScope()) {
            return this.policy.getRoamingPolicy();
        }
        return this.policy.getLocalPolicy();
    }

    @Override
    public void bind(UsageReport report) {
        super.bind(report);
        this.filter = report.getUsageRequestParamsWrapper().getFilter();
    }

    /**
     * An explicit cellular policy type in the filter wins over the policy flag. With neither a
     * filter type nor a policy, the result is false.
     */
    @Override
    boolean isRoamingScope() {
        if (this.filter == null) {
            return this.policy != null && this.policy.isRoaming();
        }
        UsageRequestParams params = this.filter.toRequestParams();
        if (params.getCellularPolicyType() == null) {
            return this.policy != null && this.policy.isRoaming();
        }
        return params.getCellularPolicyType() == RoamingType.ROAMING;
    }

    /**
     * Adds a formatted "more" entry when the item reports custom blocks, then sorts in place. The
     * extra entry therefore lands in alphabetical position, not at the end.
     */
    List<String> toSortedItems(PolicyItem policyItem) {
        List<String> sorted = policyItem != null ? policyItem.getSystemBlocks() : Collections.emptyList();
        int extra = policyItem != null ? policyItem.getCustomBlockCount() : 0;
        if (extra > 0) {
            sorted.add(this.resources.getString(StyleIds.moreItemsFormat, Integer.valueOf(extra)));
        }
        Collections.sort(sorted);
        return sorted;
    }

    /**
     * Returns the scope item's block exceptions, sorted in place.
     */
    List<String> getSortedItems() {
        List<String> applications =
                this.policy != null && getPolicyItem() != null
                        ? getPolicyItem().getBlockExceptions()
                        : Collections.emptyList();
        Collections.sort(applications);
        return applications;
    }

    /**
     * There are three cases: with no active blocking, the no-limit label; with blocking and an MB
     * cap, the allocation plus scope label (e.g. 500 gives "500MB"); otherwise the limit label.
     */
    String getStatusMessage() {
        return isMbUnit()
                ? (isMbDataUnit()
                        ? this.resources.getString(
                                StyleIds.allocationFormat,
                                UsageFormatter.formatDataSize(getAllocation()),
                                getScopeLabel())
                        : this.resources.getString(StyleIds.limitLabel))
                : this.resources.getString(StyleIds.noLimitLabel);
    }

    String formatTimeRange() {
        return this.dataSource.formatTimeWithDate(getPeriodLength());
    }

    /**
     * Argument order must match the view model constructor's positional parameters.
     */
    public PeriodUsageViewModel buildViewModel() {
        return new PeriodUsageViewModel(
                getHeader(),
                getPlanName(),
                getPeriodDescription(),
                getStatusMessage(),
                formatTimeRange(),
                getPolicyTitle(),
                getPolicyItemsOrEmpty(),
                getSortedItems(),
                getPolicyExtraItems(),
                getExtraSorted(),
                buildDetail());
    }

    /**
     * Returns empty with no policy. Returns the no-limit label only when an item exists and is not
     * blocking; a missing item gets the limit label.
     */
    String getPolicyTitle() {
        String label;
        if (this.policy != null) {
            PolicyItem currentPolicy = getPolicyItem();
            label =
                    this.resources.getString(
                            currentPolicy != null && !currentPolicy.isBlockingActive()
                                    ? StyleIds.noLimitLabel
                                    : StyleIds.limitLabel);
        } else {
            label = "";
        }
        return label;
    }

    /**
     * Returns the wifi policy's block exceptions, sorted in place.
     */
    List<String> getExtraSorted() {
        List<String> result =
                this.policy != null && this.policy.getWifiPolicy() != null
                        ? this.policy.getWifiPolicy().getBlockExceptions()
                        : Collections.emptyList();
        Collections.sort(result);
        return result;
    }

    /**
     * Returns empty until a policy is bound; otherwise the title follows the current roaming
     * scope.
     */
    String getHeader() {
        return this.policy != null
                ? this.resources.getString(
                        isRoamingScope() ? StyleIds.roamingPolicyTitle : StyleIds.policyTitle)
                : "";
    }
}
