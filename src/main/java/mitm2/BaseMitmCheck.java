/*
 * Runs one certificate-interception check. It builds an OkHttp client around a MitmTrustManager,
 * lets a subclass send a GET to the URL from appInfo, and gathers what both the request and the
 * trust manager report. When the trust manager evaluates a presented chain, checkChain rebuilds
 * the chain with the accepted issuer and tests it against that issuer and against the device's
 * default trust store. It packs the outcome into a CertResult with PEM-encoded certificates, leaf
 * and root details and a pinning match. Failures on each shown path become ErrorResult items
 * tagged with checkType and a negative code, not stream errors.
 */
package mitm2;

import android.text.TextUtils;
import android.util.Base64;

import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest;
import com.galnovel.secure.mitm.detection.check.NetworkException;
import com.galnovel.secure.mitm.detection.manager.MitmTrustManager;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.IllegalBlockSizeException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import io.reactivex.rxjava3.core.Observable;


import app.time.TrueTimeManager;

import auth2.AuthRepository;

import app.policy2.ThreatConfig;
import app.policy2.TrustedCertificate;

import javax.inject.Provider;

import certificate.CertificateInfo;

import mitm.ErrorResult;

import certificate.CertResult;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.util.CertificateUtils;
import app.util.StringDefaults;

import httpclient.OkHttpClientFactory;

import omd.log.LogCategory;

import app.logging.Logger;


public abstract class BaseMitmCheck {

    /**
     * Label stamped on every result and log line, so results from different subclasses can be told
     * apart.
     */
    protected final String checkType;
    protected final OkHttpClientFactory clientProvider;

    private final AuthRepository pinningConfig;
    private final TrueTimeManager deviceInfo;
    private final Provider<String> appInfo;

    public BaseMitmCheck(AuthRepository pinningConfig, TrueTimeManager deviceInfo,
                         OkHttpClientFactory clientProvider, Provider<String> appInfo, String checkType) {
        this.pinningConfig = pinningConfig;
        this.deviceInfo = deviceInfo;
        this.clientProvider = clientProvider;
        this.appInfo = appInfo;
        this.checkType = checkType;
    }

    /**
     * The trust manager is created first because the client must be built around it, and its
     * results observable is merged in afterwards.
     */
    public Observable<List<MitmRequest>> check(byte[] ignoredCertificates) {
        MitmTrustManager trustManager = createTrustManager(ignoredCertificates);
        Observable<MitmRequest> singleCheck;
        try {
            OkHttpClient client = clientProvider.createClient(trustManager);
            Request request = new Request.Builder()
                    .get()
                    .url(appInfo.get())
                    .build();
            // If building the client fails, no request is sent and singleCheck becomes a single
            // ErrorResult with code -103 instead.
            singleCheck = performRequest(client, request, trustManager);
        } catch (KeyManagementException | NoSuchAlgorithmException e) {
            singleCheck = errorResultSingle(e);
        }

        // Chain evaluations made by the trust manager during the handshake arrive here, separate
        // from the request outcome.
        Observable<MitmRequest> manualCheck = trustManager.getResults();

        // toList emits only once both merged observables complete, so the caller gets a single
        // list holding the request outcome plus any chain results.
        return mergeResults(Arrays.asList(singleCheck, manualCheck)).doOnNext(this::logCheckStarted);
    }

    /**
     * Subclasses must turn the request into a stream of results, convert errors to results, and
     * signal the trust manager with complete() once the request side reports.
     */
    abstract Observable<MitmRequest> performRequest(OkHttpClient client, Request request, MitmTrustManager trustManager);

    /**
     * Runs once for each emitted list, after the results are already collected, and logs only the
     * check type.
     */
    private void logCheckStarted(List<MitmRequest> mitmRequests) {
        Logger.verbose(LogCategory.MITM, "Cert: Certificate check using %s", checkType);
    }

    private static Observable<List<MitmRequest>> mergeResults(List<Observable<MitmRequest>> results) {
        return Observable.merge(results).toList().toObservable();
    }

    /**
     * The anonymous trust manager routes every chain evaluation into checkChain, using the first
     * accepted issuer; this relies on getAcceptedIssuers() returning at least one certificate.
     */
    private MitmTrustManager createTrustManager(byte[] ignoredCertificates) {
        return new MitmTrustManager(ignoredCertificates) {
            @Override
            public MitmRequest evaluateChain(X509Certificate[] certificates, String type) {
                Logger.verbose(LogCategory.MITM, "Cert: Performing manual certificate check");
                return checkChain(certificates, getAcceptedIssuers()[0], type);
            }
        };
    }

    /**
     * Static entry point inside the package that reaches the private checkChain for a given
     * instance.
     */
    static MitmRequest delegateCheck(BaseMitmCheck self, X509Certificate[] certificates,
                                     X509Certificate acceptedIssuer, String authType) {
        return self.checkChain(certificates, acceptedIssuer, authType);
    }

    /**
     * Any GeneralSecurityException from either trust test, such as one rethrown by
     * verifyChainLink, yields an ErrorResult with code -105 instead of a CertResult.
     */
    private MitmRequest checkChain(X509Certificate[] certificates, X509Certificate acceptedIssuer, String authType) {
        try {
            X509Certificate[] jsseChain = normalizeChain(certificates, acceptedIssuer);
            boolean trustedByCustomRoot = isTrustedByCustomRoot(jsseChain);
            // The device test gets the chain as presented, not the normalized one with the
            // accepted issuer appended.
            boolean trustedByDevice = isTrustedByDevice(certificates, authType);
            return buildResult(acceptedIssuer, certificates, trustedByCustomRoot, trustedByDevice);
        } catch (GeneralSecurityException e) {
            return generalErrorResult(e);
        }
    }

    /**
     * Ends the chain with acceptedIssuer so the custom-root test can verify the last presented
     * certificate against it.
     */
    private static X509Certificate[] normalizeChain(X509Certificate[] certificates,
                                                    X509Certificate acceptedIssuer) {
        X509Certificate[] jsseChain;

        // Index 5 of the X.509 key usage array is keyCertSign, which marks a CA certificate; a
        // null array means the extension is absent and is treated like false.
        boolean[] usage = certificates[certificates.length - 1].getKeyUsage();
        if (usage != null && usage[5]) {
            Logger.verbose(LogCategory.MITM, "Cert: 'keyCertSign' bit true, replacing the last certificate of the chain.");

            // Replace the last cert in the chain.
            jsseChain = new X509Certificate[certificates.length];
            // Copies all but the last certificate, leaving the final slot free; for a
            // three-certificate chain ending in a CA, the result is the first two certificates
            // plus acceptedIssuer.
            System.arraycopy(certificates, 0, jsseChain, 0, certificates.length - 1);
        } else {
            Logger.verbose(LogCategory.MITM, "Cert: 'keyCertSign' bit false, adding the certificate to the chain.");

            // Add the certificate to the chain.
            jsseChain = new X509Certificate[certificates.length + 1];
            System.arraycopy(certificates, 0, jsseChain, 0, certificates.length);
        }
        // Without keyCertSign the chain grows by one, so a two-certificate chain becomes leaf,
        // second certificate, acceptedIssuer.
        jsseChain[jsseChain.length - 1] = acceptedIssuer;
        return jsseChain;
    }

    /**
     * Stops at the first failing link; the loop checks validity of every certificate except the
     * last, so acceptedIssuer itself is only used as a signing key.
     */
    private boolean isTrustedByCustomRoot(X509Certificate[] chain) throws InvalidKeyException,
            NoSuchAlgorithmException, NoSuchProviderException, CertificateException {
        boolean trusted = true;
        // Each certificate must be signed by the next one in the chain and be currently valid.
        for (int i = 0; i < chain.length - 1; i++) {
            if (!verifyChainLink(chain[i], chain[i + 1])) {
                trusted = false;
                break;
            }
        }

        Logger.verbose(LogCategory.MITM, "Cert: Is the certificate trusted by custom root CA?: %b (%s)", trusted, checkType);

        return trusted;
    }

    /**
     * Builds the platform default trust manager fresh on each call; only CertificateException is
     * read as untrusted, while key store and algorithm failures propagate to checkChain.
     */
    private boolean isTrustedByDevice(X509Certificate[] chain, String authType) throws
            KeyStoreException, NoSuchAlgorithmException {
        boolean trusted = true;
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.
                    getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted roots, including
            // user-installed ones where the platform allows.
            trustManagerFactory.init((KeyStore) null);

            X509TrustManager originalTrustManager = (X509TrustManager) trustManagerFactory.
                    getTrustManagers()[0];

            // Throws CertificateException for an untrusted or invalid chain, which is caught below
            // and turns the result to false.
            originalTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            trusted = false;
        }

        Logger.verbose(LogCategory.MITM, "Cert: Is the certificate trusted by device? " +
                "(Root CA installed) %b (%s)", trusted, checkType);

        return trusted;
    }

    /**
     * Checks that ss is signed by the key of is and that ss is within its validity period.
     */
    private static boolean verifyChainLink(X509Certificate ss, X509Certificate is)
            throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException,
            CertificateException {
        boolean verified = true;
        // When a certificate is paired with itself the signature check is skipped and only
        // validity is tested.
        if (!ss.equals(is)) {
            try {
                ss.verify(is.getPublicKey());
            } catch (SignatureException e) {
                verified = false;
                Logger.debugWithThrowable(LogCategory.MITM, e, "Cert: Chain is NOT valid.");
            } catch (GeneralSecurityException e) {
                Logger.verbose(LogCategory.MITM, "Cert: Error verifying certificate.");
                if (e instanceof IllegalBlockSizeException) {
                    Logger.error(e, "If you see this exception logged in the Crashlytics, " +
                            "it means that ANDROID-3295 has not been resolved.");
                }
                // Errors other than a bad signature are not treated as an untrusted link; they
                // propagate so checkChain reports an error result.
                throw e;
            }
        }

        if (verified) {
            try {
                // Uses the device clock, not the TrueTimeManager time stamped on the result.
                ss.checkValidity();
                Logger.verbose(LogCategory.MITM, "Cert: Chain is valid.");
            } catch (CertificateExpiredException | CertificateNotYetValidException e) {
                verified = false;
                Logger.debugWithThrowable(LogCategory.MITM, e, "Cert: Certificate time is invalid.");
            }
        }

        return verified;
    }

    /**
     * NetworkException maps to code -100 or -101; any other throwable becomes -102.
     */
    MitmRequest toErrorResult(Throwable error) {
        if (error instanceof NetworkException) {
            return networkErrorResult((NetworkException) error);
        }
        return unexpectedErrorResult(error);
    }

    /**
     * Reached when the request side yields a response, meaning the connection completed without
     * the trust manager aborting it; it is reported as code -104 with the response URL.
     */
    MitmRequest nonErrorResult(Response response) {
        ErrorResult err = new ErrorResult(checkType);
        err.setUrl(response.request().url().toString());
        err.setCode(-104);
        err.setMessage("Weird non-error error!");
        return err;
    }

    private MitmRequest buildResult(X509Certificate acceptedIssuer, X509Certificate[] certificates,
                                    boolean trustedByCustomRoot, boolean trustedByDevice) {
        // The root shown is the accepted issuer only when the chain verified against it; otherwise
        // it is the last presented certificate.
        CertificateInfo root = certificateInfo(trustedByCustomRoot ? acceptedIssuer : certificates[certificates.length - 1]);
        CertificateInfo leaf = certificateInfo(certificates[0]);

        CertResult res = new CertResult(checkType);
        res.setRoot(root);
        res.setLeaf(leaf);

        res.setTimestamp(deviceInfo.currentTime());
        res.setTrustedByDevice(trustedByDevice);
        res.setTrustedByCustomRoot(trustedByCustomRoot);
        // Pinning is checked against the leaf certificate's details only.
        res.setPinned(matchesPinningRule(leaf));

        res.setChain(encodeChain(certificates));
        res.setAppInfo(appInfo.get());

        return res;
    }

    /**
     * Returns null for a null chain; certificates that fail to encode are dropped, so the list can
     * be shorter than the chain.
     */
    private List<String> encodeChain(X509Certificate[] certificates) {
        if (certificates == null) {
            return null;
        }

        List<String> encoded = new ArrayList<>();

        for (X509Certificate certificate : certificates) {
            String str = toPem(certificate);
            if (str != null) {
                encoded.add(str);
            }
        }

        return encoded;
    }

    private MitmRequest generalErrorResult(Exception error) {
        ErrorResult err = new ErrorResult(checkType);
        err.setCode(-105);
        err.setMessage(error.getLocalizedMessage());
        err.setUrl(appInfo.get());
        return err;
    }

    /**
     * SSLHandshakeException gives code -100 and every other I/O failure -101; the URL is set only
     * when the exception carries request details.
     */
    private MitmRequest networkErrorResult(NetworkException error) {
        ErrorResult err = new ErrorResult(checkType);

        // Requires the NetworkException's cause to be an IOException, or this cast throws.
        IOException ex = (IOException) error.getCause();
        err.setMessage(errorMessage(ex));

        if (ex instanceof SSLHandshakeException) {
            err.setCode(-100);
        } else {
            err.setCode(-101);
        }

        Request details = error.getDetails();
        if (details != null) {
            err.setUrl(details.url().toString());
        }

        return err;
    }

    /**
     * Casts to Exception, so the throwable passed in must be an Exception.
     */
    private MitmRequest unexpectedErrorResult(Throwable error) {
        ErrorResult err = new ErrorResult(checkType);
        err.setCode(-102);
        err.setMessage(errorMessage((Exception) error));
        return err;
    }

    /**
     * Falls back to a fixed text by exception type only when the localized message is null or
     * empty.
     */
    private String errorMessage(Exception error) {
        String message = error.getLocalizedMessage();

        if (!TextUtils.isEmpty(message)) {
            return message;
        }

        if (error instanceof SSLHandshakeException) {
            return "Handshake error";
        } else if (error instanceof NetworkException) {
            return "Unknown network error";
        }
        return "Unknown error";
    }

    /**
     * Missing strings fall back to "unknown"; null input gives null.
     */
    private static CertificateInfo certificateInfo(X509Certificate certificate) {
        if (certificate == null) {
            return null;
        }
        CertificateInfo info = new CertificateInfo();
        info.setSha1Fingerprint(StringDefaults.orDefault(CertificateUtils.getSha1Fingerprint(certificate), "unknown"));
        info.setSubject(StringDefaults.orDefault(CertificateUtils.formatPrincipal(certificate.getSubjectX500Principal()), "unknown"));
        info.setIssuer(StringDefaults.orDefault(CertificateUtils.formatPrincipal(certificate.getIssuerX500Principal()), "unknown"));
        // Dates are stored in whole seconds since the epoch; 1,700,000,000,500 ms becomes
        // 1,700,000,000.
        info.setNotBefore(certificate.getNotBefore().getTime() / 1000);
        info.setNotAfter(certificate.getNotAfter().getTime() / 1000);
        info.setSignatureAlgorithm(StringDefaults.orDefault(certificate.getSigAlgName(), "unknown"));
        info.setSerial(StringDefaults.orDefault(certificate.getSerialNumber().toString(), "unknown"));
        return info;
    }

    private Observable<MitmRequest> errorResultSingle(Exception error) {
        ErrorResult check = new ErrorResult(checkType);
        check.setCode(-103);
        check.setMessage(error.getLocalizedMessage());
        return Observable.just(check);
    }

    /**
     * Returns false when there is no policy or no trusted-certificate list; otherwise the first
     * rule that matches the leaf wins.
     */
    private boolean matchesPinningRule(CertificateInfo certificateInfo) {
        ThreatConfig cfg = pinningConfig.getPolicy();

        if (cfg == null) {
            return false;
        }

        List<TrustedCertificate> pinningRules = cfg.getSslTrustedCertificates();

        if (pinningRules == null) {
            return false;
        }

        for (TrustedCertificate certificate : pinningRules) {
            if (certificate.matches(certificateInfo)) {
                return true;
            }
        }

        return false;
    }

    private String toPem(X509Certificate certificate) {
        try {
            // NO_WRAP puts the whole Base64 body on one line instead of the usual wrapped lines
            // between the PEM markers.
            return String.format("%s%s%s",
                    "-----BEGIN CERTIFICATE-----\n",
                    Base64.encodeToString(certificate.getEncoded(), Base64.NO_WRAP),
                    "\n-----END CERTIFICATE-----\n");
        } catch (CertificateEncodingException e) {
            Logger.error(e, "Cert: Certificate failed to encode: %s", e.getMessage());
            return null;
        }
    }
}
