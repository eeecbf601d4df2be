/*
 * Immutable Gson model of one status update: its id, trigger and start time, two scheduling flags,
 * and the last successful update together with the failures since then. Only the update id and the
 * start time have getters.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

import com.galnovel.status.data.api.request.StatusUpdateFailure;

public class StatusUpdate {
    @SerializedName("updateId")
    private final String updateId;
    @SerializedName("lastSuccessfulUpdateTimeUtcMs")
    private final long lastSuccessfulUpdateTimeUtcMs;
    /**
     * The array is stored as given, so it is shared with the caller. Nothing checks that
     * failuresSinceLastSuccess equals its length, or that the array is non-null.
     */
    @SerializedName("failuresSinceLastSuccessTypes")
    private final StatusUpdateFailure[] failuresSinceLastSuccessTypes;
    @SerializedName("failuresSinceLastSuccess")
    private final int failuresSinceLastSuccess;
    @SerializedName("lastSuccessfulUpdateId")
    private final String lastSuccessfulUpdateId;
    /**
     * Free-form text; this class enforces no set of allowed values.
     */
    @SerializedName("statusUpdateTrigger")
    private final String statusUpdateTrigger;
    @SerializedName("statusUpdateStartTimeUtcMs")
    private final long statusUpdateStartTimeUtcMs;
    @SerializedName("statusUpdatesScheduled")
    private final boolean statusUpdatesScheduled;
    @SerializedName("telnoVioStatusUpdatesScheduled")
    private final boolean telnoVioStatusUpdatesScheduled;

    /**
     * Every field is final and set only here, with no validation. After construction only the
     * contents of the shared array can change.
     */
    public StatusUpdate(String updateId, long lastSuccessfulUpdateTimeUtcMs, StatusUpdateFailure[] failuresSinceLastSuccessTypes, int failuresSinceLastSuccess, String lastSuccessfulUpdateId, String statusUpdateTrigger, long statusUpdateStartTimeUtcMs, boolean statusUpdatesScheduled, boolean telnoVioStatusUpdatesScheduled) {
        this.updateId = updateId;
        this.lastSuccessfulUpdateTimeUtcMs = lastSuccessfulUpdateTimeUtcMs;
        this.failuresSinceLastSuccessTypes = failuresSinceLastSuccessTypes;
        this.failuresSinceLastSuccess = failuresSinceLastSuccess;
        this.lastSuccessfulUpdateId = lastSuccessfulUpdateId;
        this.statusUpdateTrigger = statusUpdateTrigger;
        this.statusUpdateStartTimeUtcMs = statusUpdateStartTimeUtcMs;
        this.statusUpdatesScheduled = statusUpdatesScheduled;
        this.telnoVioStatusUpdatesScheduled = telnoVioStatusUpdatesScheduled;
    }

    public long getStatusUpdateStartTimeUtcMs() {
        return this.statusUpdateStartTimeUtcMs;
    }

    public String getUpdateId() {
        return this.updateId;
    }
}
