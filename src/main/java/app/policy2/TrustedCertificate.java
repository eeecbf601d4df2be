/*
 * Gson-mapped entry of the trusted SSL certificate list; of its fields only sha1Fingerprint takes
 * part in matching, and the rest are carried as loaded.
 */
package app.policy2;

import com.google.gson.annotations.SerializedName;

import certificate.CertificateInfo;

public class TrustedCertificate {
    @SerializedName(value = "issuer")
    private String issuer;
    @SerializedName(value = "keysize")
    private int keysize;
    @SerializedName(value = "md5Fingerprint")
    private String md5Fingerprint;
    @SerializedName(value = "notAfterDate")
    private String notAfterDate;
    @SerializedName(value = "notBeforeDate")
    private String notBeforeDate;
    @SerializedName(value = "serial")
    private String serial;
    @SerializedName(value = "sha1Fingerprint")
    private String sha1Fingerprint;
    @SerializedName(value = "signatureAlgorithm")
    private String signatureAlgorithm;
    @SerializedName(value = "subject")
    private String subject;

    public boolean matches(CertificateInfo e) {
        // This is an exact, case-sensitive string comparison. A null certificate gives false, and
        // a null fingerprint on the certificate throws NullPointerException.
        return e != null && e.getSha1Fingerprint().equals(sha1Fingerprint);
    }
}
