/*
 * A trust manager that inspects a server chain instead of accepting it. `checkServerTrusted`
 * passes the chain to a subclass's `evaluateChain`, publishes that single result on a
 * `BehaviorSubject`, and then throws so the handshake never completes. `getResults` exposes the
 * subject, and `complete` ends it when no chain was checked. `getAcceptedIssuers` parses the
 * stored root certificate bytes into a one-element array, retrying the parse once before returning
 * an empty array.
 */
package com.galnovel.secure.mitm.detection.manager;

import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest;


import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.X509TrustManager;

import omd.log.LogCategory;

import app.logging.Logger;


public abstract class MitmTrustManager implements X509TrustManager {

    private final byte[] rootCaBytes;
    private final BehaviorSubject<MitmRequest> results;

    protected MitmTrustManager(byte[] rootCaBytes) {
        // The bytes are copied so that later changes to the caller's array cannot alter the
        // certificate parsed in `getAcceptedIssuers`.
        this.rootCaBytes = Arrays.copyOf(rootCaBytes, rootCaBytes.length);
        this.results = BehaviorSubject.create();
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    // Reports the evaluated chain and then always rejects the connection.
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws GalnovelCertificateException {
        Logger.verbose(LogCategory.MITM, "Cert: Certificate auth type (key exchange algorithm): %s", authType);
        try {
            // `evaluateChain` may throw. Any `Throwable`, errors included, is caught below and
            // forwarded to subscribers.
            MitmRequest request = evaluateChain(chain, authType);
            // `onNext` followed by `onComplete` means the stream carries at most one result. A
            // later handshake's result is dropped because the subject has already terminated.
            results.onNext(request);
            results.onComplete();
        } catch (final Throwable t) {
            Logger.error(t, "Cert: This should never happen");
            // The failure reaches results unless results has already terminated.
            if (!results.hasComplete() && !results.hasThrowable()) {
                results.onError(t);
            }
        }
        // Every path ends in this throw, so the TLS handshake fails and no application data is
        // exchanged over a connection checked here.
        throw new GalnovelCertificateException("MitM: Stop request!");
    }

    public abstract MitmRequest evaluateChain(X509Certificate[] chain, String authType);

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        final CertificateFactory certFactory;
        try {
            certFactory = CertificateFactory.getInstance("X.509");
        } catch (CertificateException e) {
            Logger.error(e, "Cert: error while creating X509 certificate factory");
            // An empty array here, or after two failed parse attempts, means no accepted issuers are
            // reported.
            return new X509Certificate[0];
        }

        Logger.verbose(LogCategory.MITM, "Cert: Generating a certificate.");
        // `generateRootCa` returns null when the bytes fail to parse.
        X509Certificate[] certs = generateRootCa(certFactory);
        if (certs == null) {
            Logger.verbose(LogCategory.MITM, "Cert: Certificate generation failed. Trying again.");
            // Exactly one retry; a second null is returned as an empty array.
            certs = generateRootCa(certFactory);
            Logger.verbose(LogCategory.MITM, "Cert: Did the second attempt help? %b", certs != null);
        } else {
            Logger.verbose(LogCategory.MITM, "Cert: The certificate has been successfully generated.");
        }
        return certs != null ? certs : new X509Certificate[0];
    }

    private X509Certificate[] generateRootCa(CertificateFactory certFactory) {
        try {
            // Empty or malformed `rootCaBytes` raise a `CertificateException`, which makes this
            // method return null.
            final X509Certificate rootCa = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(rootCaBytes));
            final X509Certificate[] certificates = new X509Certificate[]{rootCa};
            Logger.verbose(LogCategory.MITM, "Cert: Certificate generated based on the root CA.");
            return certificates;
        } catch (CertificateException e) {
            Logger.error(e, "Cert: Error while generating rootCa certificates.");
        }
        return null;
    }

    /**
     * After the subject has completed, a new subscriber receives only the completion, not the
     * earlier result.
     */
    public Observable<MitmRequest> getResults() {
        return results;
    }

    public void complete() {
        // complete() calls onComplete() on results only when hasComplete() is false, so repeated
        // calls do not repeat it.
        if (!results.hasComplete()) {
            results.onComplete();
        }
    }

    /**
     * Thrown by `checkServerTrusted` on every call. Its package-private constructor means only
     * this package can create it.
     */
    public static class GalnovelCertificateException extends CertificateException {

        GalnovelCertificateException(String explanation) {
            super(explanation);
        }

    }
}
