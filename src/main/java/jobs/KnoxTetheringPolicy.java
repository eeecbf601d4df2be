package jobs;

import com.samsung.android.knox.EnterpriseDeviceManager;
import com.samsung.android.knox.restriction.RestrictionPolicy;
import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy;

import app.network7.ConnectionStatus;
import app.policy3.PolicyApi;
import app.logging.Logger;
import io.reactivex.rxjava3.core.Single;

public class KnoxTetheringPolicy implements ConnectionStatus {
    private final PolicyApi policySource;
    private final EnterpriseDeviceManager deviceManager;

    KnoxTetheringPolicy(PolicyApi policyApi, EnterpriseDeviceManager deviceManager) {
        this.policySource = policyApi;
        this.deviceManager = deviceManager;
    }

    /**
     * Returns null when the device manager throws SecurityException. Callers read null as
     * "tethering cannot be controlled".
     */
    private RestrictionPolicy fetchRestrictionPolicy() {
        RestrictionPolicy ret = null;
        try {
            ret = deviceManager.getRestrictionPolicy();
        } catch (SecurityException e) {
            Logger.error(e, "Security Exception when retrieving RestrictionPolicy.");
        }
        return ret;
    }

    /**
     * Logs update error.
     *
     * @param throwable thrown error
     */
    private static void logUpdateError(Throwable throwable) {
        Logger.error(throwable, "Error during tethering update: %");
    }

    /**
     * Tries to set tethering 'block transmission' value.
     *
     * @param shouldBlock Whether tethering should be blocked or not
     * @return Whether tethering has been set to the specified value
     */
    private boolean setTetheringBlocked(boolean shouldBlock) {
        RestrictionPolicy restrictionPolicy = fetchRestrictionPolicy();

        // Without a policy nothing can be changed, so the request is reported as not applied.
        if (restrictionPolicy == null) {
            Logger.info("Restriction policy is null");
            return false;
        }

        boolean ret = applyTetheringRestriction(restrictionPolicy, shouldBlock);

        if (!ret) {
            Logger.info(String.format("Tethering failed to be set to 'should be blocked'=%b", shouldBlock));
        }

        return ret;
    }

    /**
     * Sets tethering value on 'restrictionPolicy'.
     *
     * 'restrictionPolicy' expects 'allow transmission' value, so the 'shouldBlock' value is
     * inverted.
     *
     * @param restrictionPolicy Policy to be modified
     * @param shouldBlock Whether tethering should be blocked or not.
     * @return Result of {@link RestrictionPolicy#setTethering(boolean)}, or false on a
     *         {@link SecurityException}
     */
    private static boolean applyTetheringRestriction(
        RestrictionPolicy restrictionPolicy,
        boolean shouldBlock
    ) {
        boolean ret = false;
        try {
            ret = restrictionPolicy.setTethering(!shouldBlock);
        } catch (SecurityException e) {
            Logger.error(e, "Could not set tethering");
        }
        return ret;
    }


    /**
     * Writes only when the wanted state differs from the device's current state. Returns true only
     * if a write happened and succeeded, so an already matching state also yields false.
     */
    private boolean shouldUpdateTethering(ResolvedPolicy resolvedPolicy) {
        boolean shouldBlockTransmission = resolvedPolicy.isActiveDisallowed();
        // captivePortalEnabled is true here when tethering is currently disabled on the device.
        boolean captivePortalEnabled = !isTetheringAllowed();
        if (shouldBlockTransmission != captivePortalEnabled) {
            return setTetheringBlocked(shouldBlockTransmission);
        }
        return false;
    }

    @Override
    public boolean isCaptivePortal() {
        // Always requests that tethering be allowed; the result says whether that setting was
        // applied.
        return setTetheringBlocked(false);
    }

    @Override
    public Single<Boolean> observeStatus() {
        // shouldUpdateTethering may change device tethering for each resolved policy, so this
        // stream changes device state as well as reporting it.
        return policySource.getResolvedPolicy()
            .map(this::shouldUpdateTethering)
            .doOnError(KnoxTetheringPolicy::logUpdateError)
            ;
    }

    public boolean isTetheringAllowed() {
        RestrictionPolicy restrictionPolicy = fetchRestrictionPolicy();

        // With no policy available, tethering is reported as allowed. A blocking policy then leads
        // to a write attempt, which returns false.
        return restrictionPolicy == null || restrictionPolicy.isTetheringEnabled();
    }
}
