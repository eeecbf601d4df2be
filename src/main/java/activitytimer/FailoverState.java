package activitytimer;

import org.joda.time.DateTime;

import app.backoff.BackoffDelay;
import omd.log.LogCategory;
import timber.log.Timber;
import app.logging.Logger;

public class FailoverState {

	private final BackoffDelay store;

	private volatile long failoverUntilMillis;

	FailoverState(BackoffDelay store) {
		this.store = store;
		this.failoverUntilMillis = 0;
	}

	public boolean isAvailable() {
		final long timestamp = System.currentTimeMillis();
		// Positive while a failover is pending; negative once it has passed.
		final long since = failoverUntilMillis - timestamp;
		if (since > 300000L) {
			// if we were told to switch to failover more than 5 minutes from now, the timestamp
			// has probably been tampered with to block DNS+, so we reset it
			Logger.verbose(LogCategory.DNSP, "Tampering prevention, resetting failover timestamp");
			resetFailover();
		}
		// Strict comparison: at exactly failoverUntilMillis the service is still unavailable;
		// after reset, value 0 makes it available.
		boolean available = timestamp > failoverUntilMillis;
		if (!available) {
			Timber.i(
					"DNS+ not available, will be available at %s",
					new DateTime(failoverUntilMillis)
			);
		}
		return available;
	}

	public void resetFailover() {
		if (failoverUntilMillis > 0) {
			Timber.d("DNS+ is now available");
		}
		failoverUntilMillis = 0;
		store.reset();
	}

	public void startFailover() {
		final long timestamp = System.currentTimeMillis();
		// Ignored while a failover is active, so the delay grows at most once per window.
		if (timestamp > failoverUntilMillis) {
			failoverUntilMillis = timestamp + store.getCurrentDelay();
			store.doubleDelay();
		}
	}

}
