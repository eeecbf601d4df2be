/*
 * Holds authentication settings for one identity provider. Gson maps it to JSON under the
 * annotated names, and it is passed as a Parcelable. The parcel holds the nullable strings and the
 * provider's enum name, then isOptional as a presence flag plus its value. The creator reads all
 * of them back in that same order.
 */
package com.galnovel.interfaces.auth.data

import android.os.Parcel
import android.os.Parcelable
import capabilities.AuthProvider
import com.google.gson.annotations.SerializedName

data class SeltaVel(
        @SerializedName("accessToken")
        val accessToken: String? = null,

        @SerializedName("idp")
        val idp: AuthProvider,

        @SerializedName("clientId")
        val clientId: String? = null,

        @SerializedName("orgUrl")
        val orgUrl: String? = null,

        @SerializedName("optional")
        val isOptional: Boolean? = null
) : Parcelable {

    /**
     * Builds a provider-only instance, leaving every other field null.
     */
    constructor(idp: AuthProvider) : this(accessToken = null, idp = idp, clientId = null, orgUrl = null, isOptional = null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(accessToken)
        // The provider is stored by its enum name, and reading uses valueOf, which throws if no
        // constant has that name.
        out.writeString(idp.name)
        out.writeString(clientId)
        out.writeString(orgUrl)

        // Presence flag, followed by the value when present
        if (isOptional == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (isOptional) 1 else 0)
        }
    }

    class SeltaVelCreator : Parcelable.Creator<SeltaVel> {

        override fun createFromParcel(parcel: Parcel): SeltaVel {
            // For isOptional, a flag of 0 gives null and skips the second read. Otherwise a value
            // int follows: the pair 1,0 gives false and 1,1 gives true.
            return SeltaVel(
                accessToken = parcel.readString(),
                idp = AuthProvider.valueOf(parcel.readString()!!),
                clientId = parcel.readString(),
                orgUrl = parcel.readString(),
                isOptional = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SeltaVel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SeltaVel> = SeltaVelCreator()
    }

    override fun toString(): String {
        return "SeltaVel(accessToken=$accessToken, idp=$idp, clientId=$clientId, orgUrl=$orgUrl, isOptional=$isOptional)"
    }
}
