/*
 * Wraps a UsageSeries together with a list of x-axis times and exposes the three series as arrays,
 * as a Parcelable response model.
 */
package com.galnovel.data.api.model.response.usage;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.data.api.model.response.savings.UsageSeries;

import java.util.List;

import org.joda.time.DateTime;

public class Usage implements Parcelable {

    private UsageSeries series;
    private List<DateTime> xAxis;

    protected Usage(Parcel in) {
        // Reads back what writeToParcel wrote, using the UsageSeries class loader to rebuild it.
        series = in.readParcelable(UsageSeries.class.getClassLoader());
    }

    /**
     * A missing series yields an empty array, but a series without a local array still yields
     * null, because UsageSeries passes null through.
     */
    public double[] getLocalUsage() {
        return series == null ? new double[0] : series.getLocal();
    }

    public double[] getRoamingUsage() {
        return series == null ? new double[0] : series.getRoaming();
    }

    public double[] getTotalUsage() {
        return series == null ? new double[0] : series.getTotal();
    }

    public List<DateTime> getXAxis() {
        return xAxis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(series, flags);
    }

    public static final Creator<Usage> CREATOR = new Creator<Usage>() {
        @Override
        public Usage createFromParcel(Parcel in) {
            return new Usage(in);
        }

        @Override
        public Usage[] newArray(int size) {
            return new Usage[size];
        }
    };
}
