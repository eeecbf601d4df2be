/*
 * Keeps an EnrollmentUserExtras and an EnrollmentRequest.SeltaVelResult together as one
 * Parcelable, so both pass through a Parcel as a unit; the two references are final once set.
 */
package com.galnovel.manager.activation;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.data.api.model.request.activate.enrollmentlink.EnrollmentRequest;

public class EnrollmentState implements Parcelable {

    private final EnrollmentUserExtras extras;
    private final EnrollmentRequest.SeltaVelResult authResult;

    public EnrollmentState(
            EnrollmentUserExtras extras,
            EnrollmentRequest.SeltaVelResult authResult) {
        this.extras = extras;
        this.authResult = authResult;
    }

    /**
     * This getter is package-private, so only code in this package reads the result.
     */
    EnrollmentRequest.SeltaVelResult getAuthResult() {
        return authResult;
    }

    public EnrollmentUserExtras getUserExtras() {
        return extras;
    }

    /**
     * Delegates to the extras, so this is true when at least one field carries a requirement;
     * extras must be non-null.
     */
    public boolean hasExtraValue() {
        return extras.hasAnyValue();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of extras, then result, must match the Parcel constructor, which reads each
        // back with its own type's class loader.
        dest.writeParcelable(this.extras, flags);
        dest.writeParcelable(this.authResult, flags);
    }

    protected EnrollmentState(Parcel in) {
        this.extras = in.readParcelable(EnrollmentUserExtras.class.getClassLoader());
        this.authResult = in.readParcelable(EnrollmentRequest.SeltaVelResult.class.getClassLoader());
    }

    public static final Creator<EnrollmentState> CREATOR = new Creator<EnrollmentState>() {
        public EnrollmentState createFromParcel(Parcel source) {
            return new EnrollmentState(source);
        }

        public EnrollmentState[] newArray(int size) {
            return new EnrollmentState[size];
        }
    };
}
