package app.report;

import cb.c_2;

import com.galnovel.status.data.api.request.StatusUpdateFailure;

/**
 * All fields are final and set once in the constructor; only the update id and start time have
 * getters.
 */
public class StatusUpdate {
    @c_2("updateId")
    private final String updateId;
    @c_2("lastSuccessfulUpdateTimeUtcMs")
    private final long lastSuccessfulUpdateTimeUtcMs;
    @c_2("failuresSinceLastSuccessTypes")
    private final StatusUpdateFailure[] failuresSinceLastSuccessTypes;
    @c_2("failuresSinceLastSuccess")
    private final int failuresSinceLastSuccess;
    @c_2("lastSuccessfulUpdateId")
    private final String lastSuccessfulUpdateId;
    @c_2("statusUpdateTrigger")
    private final String statusUpdateTrigger;
    @c_2("statusUpdateStartTimeUtcMs")
    private final long statusUpdateStartTimeUtcMs;
    @c_2("statusUpdatesScheduled")
    private final boolean statusUpdatesScheduled;
    @c_2("telnoVioStatusUpdatesScheduled")
    private final boolean telnoVioStatusUpdatesScheduled;

    /**
     * failuresSinceLastSuccess is stored independently and is not checked against the length of
     * the failure types array.
     */
    public StatusUpdate(String updateId, long lastSuccessfulUpdateTimeUtcMs, StatusUpdateFailure[] failuresSinceLastSuccessTypes, int failuresSinceLastSuccess, String lastSuccessfulUpdateId, String statusUpdateTrigger, long statusUpdateStartTimeUtcMs, boolean statusUpdatesScheduled, boolean telnoVioStatusUpdatesScheduled) {
        this.updateId = updateId;
        this.lastSuccessfulUpdateTimeUtcMs = lastSuccessfulUpdateTimeUtcMs;
        // The array is kept by reference, so a caller changing it later alters this update.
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
