package app.status

import com.google.gson.annotations.SerializedName
import com.galnovel.status.data.api.request.StatusUpdateFailure

/**
 * The failures since the last successful update, each type with its count.
 */
class UpdateFailures(
    @SerializedName("failures")
    val failures: Array<StatusUpdateFailure>
)
