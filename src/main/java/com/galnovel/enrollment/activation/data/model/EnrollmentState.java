/*
 * Mutable holder that lets the enrollment progress survive parcelling, for example across
 * component restarts. Both fields are nested Parcelables, written and read back in one fixed
 * order.
 */
package com.galnovel.enrollment.activation.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.interfaces.auth.data.SeltaVel;

/**
 * Parcelable pair of the user extras and the SeltaVel. Either may be null.
 */
public class EnrollmentState implements Parcelable {
    /**
     * Parcelable requires this static CREATOR; it rebuilds instances through the protected parcel
     * constructor.
     */
    public static final Parcelable.Creator<EnrollmentState> CREATOR = new Parcelable.Creator<EnrollmentState>() {
        @Override // android.os.Parcelable.Creator
        public EnrollmentState createFromParcel(Parcel parcel) {
            return new EnrollmentState(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public EnrollmentState[] newArray(int size) {
            return new EnrollmentState[size];
        }
    };
    private SeltaVel seltaVel;
    private EnrollmentUserExtras userExtras;

    public EnrollmentState(EnrollmentUserExtras userExtras, SeltaVel seltaVel) {
        this.userExtras = userExtras;
        this.seltaVel = seltaVel;
    }

    public SeltaVel getSeltaVel() {
        return this.seltaVel;
    }

    public EnrollmentUserExtras getUserExtras() {
        return this.userExtras;
    }

    public boolean hasUserInput() {
        // Requires userExtras to be non-null because it is dereferenced directly. hasAnyInput
        // reports whether any field has a requirement level, not whether text was entered.
        return this.userExtras.hasAnyInput();
    }

    public void setSeltaVel(SeltaVel seltaVel) {
        this.seltaVel = seltaVel;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public void setUserExtras(EnrollmentUserExtras enrollmentUserExtras) {
        this.userExtras = enrollmentUserExtras;
    }

    @Override
    public String toString() {
        return "EnrollmentState{userExtras=" + this.userExtras + ", seltaVel=" + this.seltaVel + "}";
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the parcel constructor, which reads userExtras first and then
        // seltaVel.
        parcel.writeParcelable(this.userExtras, flags);
        parcel.writeParcelable(this.seltaVel, flags);
    }

    protected EnrollmentState(Parcel parcel) {
        // Each read passes the class loader of its own type so that the nested Parcelable can be
        // instantiated.
        this.userExtras = (EnrollmentUserExtras) parcel.readParcelable(EnrollmentUserExtras.class.getClassLoader());
        this.seltaVel = (SeltaVel) parcel.readParcelable(SeltaVel.class.getClassLoader());
    }
}
