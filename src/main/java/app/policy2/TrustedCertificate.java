package app.policy2;

import cb.c_2;

import app.certs.CertificateInfo;

public class TrustedCertificate {
    @c_2(value = "issuer")
    private String issuer;
    @c_2(value = "keysize")
    private int keysize;
    @c_2(value = "md5Fingerprint")
    private String md5Fingerprint;
    @c_2(value = "notAfterDate")
    private String notAfterDate;
    @c_2(value = "notBeforeDate")
    private String notBeforeDate;
    @c_2(value = "serial")
    private String serial;
    @c_2(value = "sha1Fingerprint")
    private String sha1Fingerprint;
    @c_2(value = "signatureAlgorithm")
    private String signatureAlgorithm;
    @c_2(value = "subject")
    private String subject;

    /**
     * Only the SHA-1 fingerprint is compared. A null fingerprint on e throws, while a null
     * sha1Fingerprint here just fails to match.
     */
    public boolean matches(CertificateInfo e) {
        return e != null && e.getSha1Fingerprint().equals(sha1Fingerprint);
    }
}
