package app.mitm;

import static app.logging.Logger.errorWithThrowable;
import static app.logging.Logger.verbose;
import static java.lang.Boolean.FALSE;
import static omd.log.LogCategory.MITM;

import app.api.RootApiClient;
import app.api.RootApiService;
import app.endpoint.EndpointFormatter;
import app.logging.Logger;
import app.threat.DetectionStore;
import app.threat.EnabledStateProvider;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import retrofit2.Response;

import certcheck.CertCheckOutcome;

import com.galnovel.interfaces.secure.mitm.detection.api.model.MitmDetectionResult;
import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest;


import net.beldelix.NetworkAddresses;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import okhttp3.ResponseBody;

import timber.log.Timber;

import mitm.MitmReport;
import mitm.SslReport;

import sslcheck.SslCheckResult;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/**
 * Checks the network for MitM attacks (SSL stripping first, certificate checks as fallback),
 * stores the result and notifies about it.
 */
public class MitmDetector implements EnabledStateProvider {
    private final CertificateChecker certChecker;
    private final NetworkInfoProvider info;
    private final RootApiService redirectProbe;
    private final RootApiClient formProbe;
    private final mitm.MitmDetector reporter;
    private final DetectionStore store;
    private final EndpointFormatter urlBuilder;

    //region constructors

    /**
     * Instantiate MitM detector.
     *
     * @param certChecker  Certificate checker.
     * @param info         Network info provider.
     * @param redirectProbe Redirect check
     * @param formProbe    Form check
     * @param reporter     MitM detection notifier
     * @param store        MitM Detection store
     * @param urlBuilder   Url formatter
     */
    public MitmDetector(final CertificateChecker certChecker,
                        final NetworkInfoProvider info,
                        final RootApiService redirectProbe,
                        final RootApiClient formProbe,
                        final mitm.MitmDetector reporter,
                        final DetectionStore store,
                        final EndpointFormatter urlBuilder) {
        // @formatter:off
        this.certChecker  = certChecker;
        this.info         = info;
        this.redirectProbe = redirectProbe;
        this.formProbe    = formProbe;
        this.reporter     = reporter;
        this.store        = store;
        this.urlBuilder   = urlBuilder;
        // @formatter:on
    }

    //endregion

    //region private
    private void notifyReport(final MitmDetectionResult result) {
        verbose(MITM, " Notifying about %s. Underway? %b", result.getClass().getSimpleName(), result.isDetected());

        // Notifier failures are logged and swallowed, so saveAndNotify still returns the result.
        try {
            if (result.isDetected()) {
                reporter.addListener(result);
            } else {
                reporter.clear();
            }
        } catch (final RuntimeException e) {
            errorWithThrowable(MITM, e, "Failed to notify about the report");
        }
    }

    /**
     * Only the first form in the page is read. No form, or an IOException while parsing, gives
     * null.
     */
    private static String parseFormAction(final ResponseBody payload) {
        try {
            final Document document = Jsoup.parse(payload.byteStream(), StandardCharsets.UTF_8.name(), "");
            final Element form = document.select("form").first();
            return form != null ? form.attr("action") : null;
        } catch (final IOException e) {
            Timber.w(e, "Could not parse url action from payload");
            return null;
        }
    }

    private void saveReport(final MitmDetectionResult result) {
        verbose(MITM, " Saving %s. Underway? %b", result.getClass().getSimpleName(), result.isDetected());
        // The store is always cleared first, so a negative result leaves no detection behind.
        store.reset();
        if (result.isDetected()) {
            // Every detection becomes the current one, but only Wi-Fi detections are added through
            // addDetection. The type match ignores case.
            if ("WIFI".equalsIgnoreCase(result.getNetworkInterface().getType())) {
                store.addDetection(result);
            }
            store.setDetection(result);
        }
    }

    /**
     * Both active probes feed one SslCheckResult. Only a positive SSL strip result is kept here,
     * so a negative one leads to the certificate fallback in detectReport.
     */
    private Single<MitmDetectionResult> detectSslStrip() {
        return Single.zip(checkRedirect(), checkWebForm(), SslCheckResult::new)
                .map(this::createSslReport) //create SslReport
                .filter(this::isSslStripUnderway)
                .map(MitmDetector::toReport)
                .doOnError(MitmDetector::logSslStripError) //always log error from active check
                .toSingle();
    }

    /**
     * Returns true if the provided response is a 302 redirect whose 'Location' header points to the expected host,
     * otherwise false.
     */
    private boolean isHttpsRedirect(final Response<ResponseBody> response) {
        // A missing response counts as no redirect.
        if (response == null) {
            return false;
        }

        final String loc = response.headers().get("Location");
        // Only a 302 counts, and only when its Location host matches the formatted redirect
        // endpoint.
        return response.code() == 302 // and redirect
            && loc != null // has location
            && NetworkAddresses.isSameHttpHost(loc, urlBuilder.formatEndpoint("http://redirect%s/"), "/"); // and location host is correct
    }

    /**
     * Check if ssl strip is underway.
     */
    private boolean isSslStripUnderway(final MitmDetectionResult result) {
        if (result.isDetected()) {
            Logger.verbose(MITM, "Ssl strip is underway. Use SslReport, skip MitM certificate checks.");
            return true;
        }

        Logger.verbose(MITM, "Ssl strip is negative. Lets try MitM (certificate checks).");
        return false;
    }

    /**
     * Returns true if the provided response has body with HTML form whose action is the expected HTTP form URL.
     */
    private static boolean isWebFormRedirect(final Response<ResponseBody> response) {
        // A missing body or a page without a parsable form action counts as no form redirect.
        final ResponseBody payload = response.body();
        if (payload == null) {
            verbose(MITM, "ResponseBody was null, the result of web form check is not Examplesoft http redirect.");
            return false;
        }

        final String uri = parseFormAction(payload);
        if (uri == null) {
            verbose(MITM, "Could not parse uri from response, the result of web form check is not Examplesoft http redirect.");
            return false;
        }

        return NetworkAddresses.isSameHttpHost(uri, "http://form.example", "/");
    }

    //endregion

    //region package
    private SingleSource<MitmReport> fallbackReport(final Throwable throwable) {
        // The error itself is not inspected. Whatever made the SSL strip branch give no result,
        // the certificate checks run instead.
        return fetchReports();
    }

    //region save notify
    private MitmDetectionResult saveAndNotify(final MitmDetectionResult result) {
        // The result is saved before listeners are notified.
        saveReport(result);
        notifyReport(result);
        return result;
    }
    //endregion

    //region createReport certificate
    MitmReport createMitmReport(final CertCheckOutcome result) {
        verbose(MITM, "Creating MitmReport.");
        // Null requests become an empty list in the report.
        final List<MitmRequest> requests = result.getRequests();
        return new MitmReport(
            info.getNetworkInfo(),
            info.getActiveNetworkAddress(),
            requests == null ? Collections.<MitmRequest>emptyList() : requests,
            result.isTrusted(),
            result.isCustomRoot(),
            result.isPinned()
        );
    }
    //endregion

    //region createReport ssl check
    SslReport createSslReport(SslCheckResult result) {
        verbose(MITM, "Creating SslReport.");
        return new SslReport(
            info.getNetworkInfo(),
            info.getActiveNetworkAddress(),
            result);
    }
    //endregion

    //region run detection
    public Completable runDetection() {
        return detectReport().ignoreElement();
    }
    //endregion

    //region redirect check

    /**
     * Actively check if the network answers with a 302 redirect to the expected redirect host.
     */
    Single<Boolean> checkRedirect() {
        // The request count is passed as 3.
        return redirectProbe.fetchRoot()
            .retry(3L)
            .map(MitmDetector.this::isHttpsRedirect)
            .doOnSuccess(MitmDetector::logRedirectResult)
            .onErrorReturn(MitmDetector::redirectError);
    }

    //endregion

    //region checkWebForm
    Single<Boolean> checkWebForm() {
        return formProbe.fetchRoot()
            .retry(3L)
            .map(MitmDetector::isFormRedirect)
            .doOnSuccess(MitmDetector::logFormResult)
            .onErrorReturn(MitmDetector::formError);
    }

    @Override
    public Single<Boolean> getEnabledState() {
        // This builds on detectReport, so reading the state also saves and notifies the detection
        // result.
        return detectReport()
               .map(MitmDetectionResult::isDetected)
               .onErrorReturnItem(Boolean.FALSE);
    }
    //endregion

    //region detectReport

    /**
     * Detects report form SSL-check or certificate-check.
     *
     * @return Detection report.
     */
    Single<MitmDetectionResult> detectReport() {
        // SSL strip detection wins; certificate checks run only as the fallback. Either result is
        // then saved and notified.
        return detectSslStrip()
            .onErrorResumeNext(MitmDetector.this::fallbackReport)
            .map(MitmDetector.this::saveAndNotify);
    }

    //endregion

    //region fetchReport
    Single<MitmReport> fetchReports() {
        return certChecker.check()
                          .retry(3L)
                          .firstOrError()
                          .map(MitmDetector.this::createMitmReport);
    }
    //endregion
    //endregion

    private static MitmDetectionResult toReport(SslReport report) {
        return report;
    }

    private static void logSslStripError(final Throwable e) {
        Logger.debugWithThrowable(MITM, e, "Ssl stripping check failed");
    }

    private static void logRedirectResult(final Boolean result) {
        verbose(MITM, "Is HTTPS->HTTP redirect underway? %b", result);
    }

    /**
     * Any probe error maps to false, which reads as no stripping found.
     */
    private static Boolean redirectError(final Throwable error) {
        Timber.e(error, "MitM: An error occurred during redirect check.");
        return FALSE;
    }

    private static Boolean isFormRedirect(final Response<ResponseBody> result) {
        // Only a 200 response has its body parsed for the form.
        return result.code() == 200 // if successful request
            && isWebFormRedirect(result); // and the content contains the expected form redirect
    }

    private static void logFormResult(final Boolean result) {
        verbose(MITM, "Is web form exploit underway? %b", result);
    }

    /**
     * Any probe error maps to false, which reads as no form redirect found.
     */
    private static Boolean formError(final Throwable error) {
        Timber.e(error, "MitM: An error occurred during web form check.");
        return FALSE;
    }
}
