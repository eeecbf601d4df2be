/*
 * Holds the enrollment request body that Gson writes to JSON under the @SerializedName keys.
 * UserExtras pulls the full name, email and passcode out of an extras map. SeltaVelResult carries
 * an access token and its identity provider, and implements Parcelable so it can be passed between
 * Android components before being placed in the request.
 */
package com.galnovel.data.api.model.request.activate.enrollmentlink;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.galnovel.manager.activation.ActivationTypes;
import com.galnovel.manager.activation.EnrollmentUserExtras;
import app.core.security.auth.sso.idp.model.type.IdpType;

import java.util.Map;

public class EnrollmentRequest {
  @SerializedName("activationMethod")
  private final ActivationTypes.ActivationMethod activationMethod;
  @SerializedName("platform")
  private final String platform;
  @SerializedName("deviceModel")
  private final String deviceModel;
  @SerializedName("cellular")
  private final CellularInfo cellular;
  @SerializedName("extra")
  private final UserExtras extra;
  @SerializedName("seltaVelResult")
  private final SeltaVelResult seltaVelResult;

  /**
   * The parameters take deviceModel before platform while the fields list them the other way
   * round. Callers must follow this parameter order, because the JSON keys come from the
   * annotations.
   */
  public EnrollmentRequest(ActivationTypes.ActivationMethod activationMethod, String deviceModel, String platform, CellularInfo cellular, UserExtras userExtras, SeltaVelResult seltaVelResult) {
    this.activationMethod = activationMethod;
    this.platform = platform;
    this.deviceModel = deviceModel;
    this.cellular = cellular;
    this.extra = userExtras;
    this.seltaVelResult = seltaVelResult;
  }

  public static class UserExtras {
    @SerializedName("fullName")
    private final String fullName;
    @SerializedName("email")
    private final String email;
    @SerializedName("passcode")
    private final String passcode;

    /**
     * All three keys must be present in the map, since a missing key makes get return null and the
     * getValue call then throws NullPointerException.
     */
    public UserExtras(Map<EnrollmentUserExtras.ExtraFieldKey, EnrollmentUserExtras.ExtraField> extras) {
      this.fullName = extras.get(EnrollmentUserExtras.ExtraFieldKey.FULL_NAME).getValue();
      this.email = extras.get(EnrollmentUserExtras.ExtraFieldKey.EMAIL).getValue();
      this.passcode = extras.get(EnrollmentUserExtras.ExtraFieldKey.PASSCODE).getValue();
    }
  }

  public static class SeltaVelResult implements Parcelable {
    @SerializedName("accessToken")
    private final String accessToken;
    @SerializedName("idp")
    private final IdpType idp;

    public SeltaVelResult(String accessToken, IdpType idp) {
      this.idp = idp;
      this.accessToken = accessToken;
    }

    @Override
    public int describeContents() {
      // Returns 0 because the parcel holds only strings and no file descriptors.
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // The write order must match the read order in SeltaVelResult(Parcel): token, then enum name.
      // idp must not be null here.
      dest.writeString(this.accessToken);
      dest.writeString(this.idp.name());
    }

    SeltaVelResult(Parcel in) {
      this.accessToken = in.readString();
      // The enum comes back by its constant name, so a name that matches no IdpType constant
      // throws IllegalArgumentException.
      this.idp = IdpType.valueOf(in.readString());
    }

    /**
     * Android finds this creator by reflection, so it must stay a public static final field named
     * CREATOR.
     */
    public static final Parcelable.Creator<SeltaVelResult> CREATOR = new Parcelable.Creator<SeltaVelResult>() {
      @Override
      public SeltaVelResult createFromParcel(Parcel source) {
        return new SeltaVelResult(source);
      }

      @Override
      public SeltaVelResult[] newArray(int size) {
        return new SeltaVelResult[size];
      }
    };
  }
}
