/*
 * Decides whether the network sits behind a captive portal by fetching a known test page and
 * judging the response. A successful response goes straight to detectCaptivePortal; on an error,
 * ApiErrorHandler pulls any HTTP response out of the throwable and that is judged instead. Each
 * positive finding sends an analytics event naming the rule that fired.
 */
package app.captiveportal;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import okhttp3.ResponseBody;
import retrofit2.Response;
import timber.log.Timber;

import java.io.IOException;

import app.analytics2.AnalyticsLogger;
import app.errors2.ApiErrorHandler;
import app.portalapi.CaptivePortalApi;

public class CaptivePortalDetector implements CaptivePortalProbeSource {

	private final CaptivePortalApi client;
	private final AnalyticsLogger analytics;
	private final ApiErrorHandler responseParser;

	public CaptivePortalDetector(
			CaptivePortalApi client,
			AnalyticsLogger analytics,
			ApiErrorHandler responseParser
	) {
		this.client = client;
		this.analytics = analytics;
		this.responseParser = responseParser;
	}

	// [start] captive portal detection

	@Override
	public Observable<Boolean> probeResult() {
		return client.fetchTestPage()
				.flatMap(this::toResult)
				.onErrorReturn(this::handleError);
	}

	private ObservableSource<Boolean> toResult(Response<?> response) {
		return Observable.just(detectCaptivePortal(response));
	}

	/**
	 * An HTTP error status still reaches classification here, so a 403 delivered as an error gives
	 * true; only errors carrying no response resolve to false.
	 */
	private Boolean handleError(Throwable throwable) {
		Response<?> response = responseParser.getHttpResponse(throwable);
		if (response != null) {
			return detectCaptivePortal(response);
		} else {
			Timber.e(throwable, "Could not analyze response.");
			return false;
		}
	}

	private boolean detectCaptivePortal(Response<?> response) {
		if (response == null) {
			Timber.i("Captive portal was not detected, response is null");
			return false;
		}
		// The URL is taken from the raw response's request, which in OkHttp is the last request
		// made, so a followed redirect to another page shows up as a different URL.
		String url = response.raw().request().url().toString();
		int statusCode = response.code();
		if (statusCode == 403) {
			analytics.newEvent("captive_portal_found_with_sc_forbidden").send();
			return true;
		}
		if (!"http://test.cp.acme.example/v1/index.html".equals(url)) {
			analytics.newEvent("captive_portal_found_with_different_url").send();
			return true;
		}
		// Because && binds tighter than ||, this matches 300 to 303 and 307; a 304 or 308 falls
		// through to the body checks.
		if (statusCode >= 300 && statusCode <= 303 || statusCode == 307) {
			analytics.newEvent("captive_portal_found_with_redirect").send();
			return true;
		}
		// string() consumes the stream, so the body is read once here and the same text serves
		// every later check.
		String body = readBody(response);
		// whitespace is stripped so that "<meta http-equiv" matches the compact form below
		String compactBody = body.replaceAll("\\s", "");
		if (compactBody.contains("window.location") || compactBody.contains("<metahttp-equiv=\"refresh\"")) {
			analytics.newEvent("captive_portal_found_with_javascript").send();
			return true;
		}
		String metaHeader = response.headers().get("x-amz-meta-galnovel");
		boolean header = "true".equalsIgnoreCase(metaHeader);
		boolean body2 = body.contains("activate.png") && body.contains("login completes");
		// The page counts as clear only when the header equals "true" ignoring case and the body
		// has both markers; anything else is reported as a portal.
		if (header && body2) {
			Timber.d("Captive portal was not detected");
			return false;
		} else {
			analytics.newEvent("captive_portal_found_with_diff_content").send();
			return true;
		}
	}

	// [end] captive portal detection

	// [start] helpers

	private static String readBody(Response<?> response) {
		// A body that is not a ResponseBody yields empty text, which then fails the marker check
		// and is reported as a portal.
		String text = "";
		Object body = response.body();
		if (body instanceof ResponseBody) {
			text = readBodyText((ResponseBody) body);
		}
		return text;
	}

	private static String readBodyText(ResponseBody responseBody) {
		if (responseBody == null) {
			return "";
		} else {
			try {
				return responseBody.string();
			} catch (IOException e) {
				Timber.w(e, "Error when reading response body, captive portal check.");
				return "";
			}
		}
	}

	// [end] helpers

}
