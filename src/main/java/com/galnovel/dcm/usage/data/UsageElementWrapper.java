/*
 * Pairs a list of UsageElement samples with the request params that produced them and exposes
 * per-field views of the samples. The total, local and roaming lists are built from the elements
 * on first access and then cached. Only the elements and the params are parceled and compared, so
 * the caches are rebuilt after unparceling.
 */
package com.galnovel.dcm.usage.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.dcm.usage.data.api.request.UsageRequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.joda.time.Interval;

import usagetypes.DataConnection;
import usagetypes.UsagePeriod;

public class UsageElementWrapper implements Parcelable {

    /**
     * Held as passed in, not copied; callers should not change it after a getter has run, because
     * each cached list is built only once.
     */
    private final List<UsageElement> usageElements;

    private UsageRequestParams requestParams;

    private List<Double> totalUsages;
    private List<Double> localUsages;
    private List<Double> roamingUsages;

    public UsageElementWrapper(List<UsageElement> usageElements, UsageRequestParams requestParams) {
        this.usageElements = usageElements;
        this.requestParams = requestParams;
    }

    private UsageElementWrapper(final Parcel in) {
        // Always non-null after unparceling, so the null checks in the getters only matter for the
        // public constructor.
        usageElements = new ArrayList<>();
        in.readTypedList(usageElements, UsageElement.CREATOR);
        requestParams = in.readParcelable(UsageRequestParams.class.getClassLoader());
    }

    public DataConnection getDataType() {
        // Returns null for a null or empty list; otherwise the first element's type stands for the
        // whole list.
        if (usageElements == null || usageElements.isEmpty()) {
            return null;
        } else {
            return usageElements.get(0).getDataType();
        }
    }

    public UsagePeriod.Granularity getPeriodType() {
        // requestParams must be non-null here and in getInterval.
        return requestParams.getGranularity();
    }

    public List<Double> getTotalUsages() {
        if (usageElements == null) {
            return Collections.emptyList();
        }

        // Built once: for elements with totals 1.5 and 2.0, the first call stores [1.5, 2.0] and
        // later calls reuse it.
        if (totalUsages == null) {
            totalUsages = usageElements.stream()
                    .map(UsageElement::getTotalUsage)
                    .collect(Collectors.toList());
        }

        // Wrapped read-only on each call so callers cannot alter the cache.
        return Collections.unmodifiableList(totalUsages);
    }

    public List<Double> getLocalUsages() {
        if (usageElements == null) {
            return Collections.emptyList();
        }

        if (localUsages == null) {
            localUsages = usageElements.stream()
                    .map(UsageElement::getLocalUsage)
                    .collect(Collectors.toList());
        }

        return Collections.unmodifiableList(localUsages);
    }

    public List<Double> getRoamingUsages() {
        if (usageElements == null) {
            return Collections.emptyList();
        }

        if (roamingUsages == null) {
            roamingUsages = usageElements.stream()
                    .map(UsageElement::getRoamingUsage)
                    .collect(Collectors.toList());
        }

        return Collections.unmodifiableList(roamingUsages);
    }

    public Interval getInterval() {
        return requestParams.getInterval();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, list then params, must match the Parcel constructor.
        dest.writeTypedList(usageElements);
        dest.writeParcelable(requestParams, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UsageElementWrapper that = (UsageElementWrapper) o;
        // The cached lists are left out because they derive from usageElements.
        return Objects.equals(usageElements, that.usageElements) &&
                Objects.equals(requestParams, that.requestParams);
    }

    @Override
    public int hashCode() {

        return Objects.hash(usageElements, requestParams);
    }

    public static final Parcelable.Creator<UsageElementWrapper> CREATOR = new Parcelable.Creator<UsageElementWrapper>() {
        @Override
        public UsageElementWrapper createFromParcel(Parcel source) {
            return new UsageElementWrapper(source);
        }

        @Override
        public UsageElementWrapper[] newArray(int size) {
            return new UsageElementWrapper[size];
        }

    };
}
