/*
 * Describes the JSON body of an enrollment request, with Gson @SerializedName setting every key.
 * The nested extra block can be built straight from a map of user-entered fields.
 */
package carrier

import app.enrollment.link.EnrollmentStepBuilder
import com.google.gson.annotations.SerializedName
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras

/**
 * seltaVelResult is typed as IdpRequest, so any provider-specific result can be sent here.
 */
data class EnrollmentRequest(
        @SerializedName("activationMethod") val activationMethod: EnrollmentStepBuilder.EnrollmentFlowType?,
        @SerializedName("deviceModel") val deviceModel: String,
        @SerializedName("platform") val platform: String,
        @SerializedName("cellular") val cellular: CarrierRecord,
        @SerializedName("extra") val extra: EnrollmentExtra?,
        @SerializedName("seltaVelResult") val seltaVelResult: IdpRequest?
) {
    /**
     * Holds optional user details; each property may be null and is sent under the key shown.
     */
    data class EnrollmentExtra(
            @SerializedName("fullName") val fullName: String?,
            @SerializedName("email") val email: String?,
            @SerializedName("passcode") val passcode: String?
    ) {
        /**
         * Looks up the full name, email and passcode entries by key. A key missing from the map
         * leaves that property null, and other map entries are ignored.
         */
        constructor(fieldMap: Map<EnrollmentUserExtras.FieldName, EnrollmentUserExtras.ExtraField>) : this(
                fieldMap[EnrollmentUserExtras.FieldName.FULL_NAME]?.input,
                fieldMap[EnrollmentUserExtras.FieldName.EMAIL]?.input,
                fieldMap[EnrollmentUserExtras.FieldName.PASSCODE]?.input
        )
    }
}
