/*
 * Pairs a list of usage samples with the request parameters that produced it. It exposes the
 * samples' local, roaming and total amounts as parallel lists of doubles. Each list is built on
 * first request, cached and handed out read-only. Interval and granularity come straight from the
 * parameters, and only the samples and parameters are parcelled.
 */
package com.galnovel.model.usage;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.data.api.model.request.usage.UsageRequestParams;
import com.galnovel.data.api.model.response.policy.CapPeriod;
import com.galnovel.data.api.model.response.policy.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.joda.time.Interval;

public class UsageElementWrapper implements Parcelable {

    /**
     * Stored as passed by the public constructor and possibly null; each list getter then returns
     * an empty list.
     */
    private final List<UsageElement> usageList;
    private UsageRequestParams usageRequestParams;
    private List<Double> domesticUsage;
    private List<Double> roamingUsage;
    private List<Double> totalUsage;

    public DataType getFirstDataType() {
        if (usageList != null && !usageList.isEmpty()) {
            return usageList.get(0).getDataType();
        } else {
            return null;
        }
    }

    public List<Double> getDomesticUsage() {
        if (usageList == null) {
            return Collections.emptyList();
        } else if (domesticUsage == null) {
            // Built once and cached, so later changes to the caller's list are not reflected. For
            // example, samples with local amounts 1.5 and 2.0 give [1.5, 2.0].
            domesticUsage = usageList.stream().map(UsageElement::getLocalUsage).collect(Collectors.toList());
        }
        return Collections.unmodifiableList(domesticUsage);
    }

    public Interval getInterval() {
        // Throws NullPointerException if the wrapper was built with null parameters; getCapType
        // has the same precondition.
        return usageRequestParams.getInterval();
    }

    public List<Double> getRoamingUsage() {
        if (usageList == null) {
            return Collections.emptyList();
        } else if (roamingUsage == null) {
            roamingUsage = usageList.stream().map(UsageElement::getRoamingUsage).collect(Collectors.toList());
        }
        return Collections.unmodifiableList(roamingUsage);
    }

    public List<Double> getTotalUsage() {
        if (usageList == null) {
            return Collections.emptyList();
        } else if (totalUsage == null) {
            totalUsage = usageList.stream().map(UsageElement::getTotalUsage).collect(Collectors.toList());
        }
        return Collections.unmodifiableList(totalUsage);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || UsageElementWrapper.class != o.getClass()) {
            return false;
        }
        final UsageElementWrapper that = (UsageElementWrapper) o;
        // The cached lists are left out because they are derived from usageList.
        return Objects.equals(usageList, that.usageList) &&
                Objects.equals(usageRequestParams, that.usageRequestParams);
    }

    public CapPeriod.Granularity getCapType() {
        return usageRequestParams.getGranularity();
    }

    @Override
    public int hashCode() {

        return Objects.hash(usageList, usageRequestParams);
    }

    public UsageElementWrapper(final List<UsageElement> usageList, final UsageRequestParams usageRequestParams) {
        this.usageList = usageList;
        this.usageRequestParams = usageRequestParams;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The cached lists are not written; a restored wrapper rebuilds them on first access. The
        // read order in the Parcel constructor must match this write order.
        dest.writeTypedList(usageList);
        dest.writeParcelable(usageRequestParams, flags);
    }

    private UsageElementWrapper(final Parcel in) {
        // The restored list is always a fresh non-null ArrayList.
        usageList = new ArrayList<>();
        in.readTypedList(usageList, UsageElement.CREATOR);
        usageRequestParams = in.readParcelable(UsageRequestParams.class.getClassLoader());
    }

    public static final Parcelable.Creator<UsageElementWrapper> CREATOR = new Parcelable.Creator<UsageElementWrapper>() {
        @Override
        public UsageElementWrapper createFromParcel(final Parcel source) {
            return new UsageElementWrapper(source);
        }

        @Override
        public UsageElementWrapper[] newArray(final int size) {
            return new UsageElementWrapper[size];
        }
    };
}
