/*
 * Runs certificate-based interception checks gated on the bundled pinned root. check() first emits
 * whether that certificate parses and matches the expected fingerprint, issuer and serial values;
 * only if it does are the WebKit and socket checks run with it, their request lists merged and
 * reduced to trusted, pinned and custom-root flags. A failed gate short-circuits to a single fixed
 * outcome without running either check.
 */
package app.mitm;

import app.util.CertificateUtils;

import certcheck.CertCheckOutcome;

import certificate.CertResult;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableSource;

import timber.log.Timber;

import com.galnovel.secure.mitm.detection.MitmConstants;
import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest;

import mitm2.SocketMitmCheck;
import mitm2.WebKitMitmCheck;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Checks for MitM by validating the bundled certificate and running the certificate checks with it.
 */
public class CertificateChecker {
    private final WebKitMitmCheck certSource;
    private final SocketMitmCheck formSource;
    private final byte[] expectedCert;

    public CertificateChecker(final WebKitMitmCheck certSource, final SocketMitmCheck formSource) {
        this.certSource = certSource;
        this.formSource = formSource;
        expectedCert = MitmConstants.pinnedRoot;
    }

    /**
     * A certificate that fails to parse yields false before any hash is computed; all three hashes
     * must match their constants.
     */
    private boolean isCertificateValid() {
        final X509Certificate cert = CertificateUtils.parseCertificate(expectedCert);
        return cert != null
            && MitmConstants.FINGERPRINT.equals(CertificateUtils.getSha1Fingerprint(cert))
            && MitmConstants.ISSUER_NAME.equals(CertificateUtils.getIssuerHash(cert))
            && MitmConstants.SERIAL_NUMBER.equals(CertificateUtils.getSerialHash(cert));
    }

    private void checkInitialConditions(final ObservableEmitter<Boolean> sub) {
        Timber.d("Cert: Check initial certificate conditions.");

        // Emit whether the bundled certificate is the expected one
        sub.onNext(isCertificateValid());
        sub.onComplete();
    }

    /**
     * A null list from either check counts as empty, and result1's entries always come before
     * result2's.
     */
    private static List mergeResults(List result1, List result2) {
        final List result = new ArrayList();
        if (result1 != null) {
            result.addAll(result1);
        }
        if (result2 != null) {
            result.addAll(result2);
        }
        return result;
    }

    private static CertCheckOutcome identity(CertCheckOutcome value) {
        return value;
    }

    private ObservableSource<CertCheckOutcome> onInitialCheck(final Boolean isValid) {
        if (isValid) {
            Timber.d("Cert: Cert initial conditions validation passed.");

            // Both checks receive the same bundled certificate bytes, and zip pairs their
            // emissions so each merged list holds one result from each side.
            return Observable.zip(certSource.check(expectedCert), formSource.check(expectedCert), CertificateChecker::mergeResults)
                .map(CertCheckOutcome::new)
                .map(this::collectFlags)
                .map(CertificateChecker::identity);
        }

        Timber.d("Cert: Cert initial conditions validation failed.");
        // No requests are carried in this outcome, so a later report built from it has an empty
        // list.
        return Observable.just(new CertCheckOutcome(null, false, false));
    }

    /**
     * With no CertResult entries the defaults stand, so an empty list reports trusted and pinned
     * and not in the user store.
     */
    private CertCheckOutcome collectFlags(final CertCheckOutcome outcome) {
        boolean isInUserStore = false;
        boolean isTrusted = true;
        boolean isPinned = true;

        // Each CertResult overwrites all three flags, so the last one wins unless one is
        // untrusted, where the loop stops keeping that entry's flags; for example trusted, then
        // untrusted and unpinned, then trusted gives trusted false and pinned false.
        for (MitmRequest result : outcome.getRequests()) {
            if (!(result instanceof CertResult)) {
                // In the case an unknown has come
                continue;
            }

            final CertResult certResult = (CertResult) result;
            isInUserStore = certResult.isCustomRoot();
            isTrusted = certResult.isTrusted();
            isPinned = certResult.isPinned();
            if (!isTrusted) {
                break;
            }
        }

        outcome.setCustomRoot(isInUserStore);
        outcome.setTrusted(isTrusted);
        outcome.setPinned(isPinned);

        return outcome;
    }

    public Observable<CertCheckOutcome> check() {
        return Observable
            .<Boolean>create(this::checkInitialConditions)
            .flatMap(this::onInitialCheck);
    }
}
