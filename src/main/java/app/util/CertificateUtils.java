/*
 * Parses X.509 certificates from bytes and derives identifiers from them: upper-case hex SHA-256
 * hashes of the issuer name and of the serial number, and a SHA-1 fingerprint of the encoded
 * certificate. The hashes all go through hashBytes. Failures are logged through Timber and
 * returned as null rather than thrown.
 */
package app.util;

import java.nio.charset.StandardCharsets;

import okio.ByteString;

import timber.log.Timber;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.security.auth.x500.X500Principal;

public final class CertificateUtils {

    // Upper-case hex digest of the bytes, or null if the algorithm is unavailable.
    private static String hashBytes(final byte[] bytes, final String algorithm) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            return ByteString.of(messageDigest.digest(bytes)).hex().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            Timber.e(e, "Could not retrieve %s hash of provided input", algorithm);
            return null;
        }
    }

    /**
     * Hashes the UTF-8 bytes of the text, so equal strings always give the same digest, 64 hex
     * characters long for SHA-256's 32 bytes.
     */
    private static String sha256Hex(String s) {
        return hashBytes(s.getBytes(StandardCharsets.UTF_8), "SHA-256");
    }

    /**
     * The issuer is first rewritten by formatPrincipal, so the hash covers the slash form, not the
     * plain RFC 2253 string.
     */
    public static String getIssuerHash(final X509Certificate subjectCertificate) {
        return sha256Hex(formatPrincipal(subjectCertificate.getIssuerX500Principal()));
    }

    // RFC 2253 name with '/' instead of ',' and a leading '/'.
    public static String formatPrincipal(final X500Principal principal) {
        // For example, CN=Test,O=Org becomes /CN=Test/O=Org; an escaped comma inside a value,
        // written \, in RFC 2253, becomes \/ as well.
        return "/" + principal.getName("RFC2253").replace(',', '/');
    }

    public static String getSerialHash(final X509Certificate subjectCertificate) {
        // The decimal text of the serial is hashed, not its bytes: serial 255 hashes the three
        // characters 255.
        String serialNumber = subjectCertificate.getSerialNumber().toString();
        return serialNumber != null ? sha256Hex(serialNumber) : null;
    }

    public static String getSha1Fingerprint(final X509Certificate subjectCertificate) {
        try {
            // The digest covers the encoded form from getEncoded. An encoding failure is logged
            // and gives null, and a missing SHA-1 algorithm inside hashBytes also gives null.
            return hashBytes(subjectCertificate.getEncoded(), "SHA-1");
        } catch (CertificateEncodingException e) {
            Timber.e(e, "Could not retrieve sha1 fingerprint of a certificate");
            return null;
        }
    }

    public static X509Certificate parseCertificate(final byte[] bytes) {
        X509Certificate certificate = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            // Reads one certificate from the bytes; malformed input is logged and leaves
            // certificate null.
            certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(bytes));
        } catch (CertificateException e) {
            Timber.e(e, "an error occurred when creating a certificate");
        }
        return certificate;
    }
}
