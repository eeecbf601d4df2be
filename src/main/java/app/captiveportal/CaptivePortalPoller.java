package app.captiveportal;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.analytics2.AnalyticsLogger;
import lw.r_2;
import lw.u_2;
import lw.y_2;

public class CaptivePortalPoller {

	private final CaptivePortalProbeSource detector;
	private final AnalyticsLogger analytics;
	private final int timeoutMillis;

	public CaptivePortalPoller(
			CaptivePortalProbeSource detector,
			AnalyticsLogger analytics
	) {
		this(detector, analytics, 5000);
	}

	/**
	 * Package-private, so public callers always get the 5000 ms default.
	 */
	CaptivePortalPoller(
			CaptivePortalProbeSource detector,
			AnalyticsLogger analytics,
			int timeoutMillis
	) {
		this.detector = detector;
		this.analytics = analytics;
		this.timeoutMillis = timeoutMillis;
	}

	public y_2<List<Boolean>> pollUntilCleared() {
		return r_2.B(0L, timeoutMillis, TimeUnit.MILLISECONDS)
				.v(this::checkOnce)
				.V(CaptivePortalPoller::isCleared)
				.Z()
				.q(this::logCleared);
	}

	/**
	 * The tick value is ignored; every tick starts a fresh probe.
	 */
	private u_2 checkOnce(Long tick) {
		return detector.probeResult();
	}

	private static boolean isCleared(Boolean isCaptive) {
		return !isCaptive;
	}

	/**
	 * A list of size 1 is logged but sends no analytics event.
	 */
	private List logCleared(List attempt) {
		int count = attempt.size();
		h10.a_2.d("Captive portal was cleared after %d attempts", count);
		if (count > 1) {
			analytics.newEvent("captive_portal_cleared").withValue(count).send();
		}
		return attempt;
	}

}
