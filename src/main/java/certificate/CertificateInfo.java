/*
 * Mutable holder for one certificate's reported fields: each field stays null or 0 until its
 * setter runs, and no getter or setter checks, converts or copies the value.
 */
package certificate;

/**
 * What a MITM check reports about one certificate of a server's chain: its SHA-1 fingerprint,
 * subject, issuer, validity in seconds, signature algorithm and serial number.
 */
public class CertificateInfo {
    /**
     * Kept exactly as the caller sets it; no hex format, case or separator is enforced here.
     */
    private String sha1Fingerprint;
    private String subject;
    private String issuer;
    /**
     * Paired with notAfter; nothing here checks that notBefore is not later than notAfter or that
     * both were set.
     */
    private long notBefore;
    private long notAfter;
    private String signatureAlgorithm;
    private String serial;

    public String getSha1Fingerprint() {
        return sha1Fingerprint;
    }

    public void setSha1Fingerprint(String sha1Fingerprint) {
        this.sha1Fingerprint = sha1Fingerprint;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public long getNotBefore() {
        return notBefore;
    }

    public void setNotBefore(long notBefore) {
        this.notBefore = notBefore;
    }

    public long getNotAfter() {
        return notAfter;
    }

    public void setNotAfter(long notAfter) {
        this.notAfter = notAfter;
    }

    public String getSignatureAlgorithm() {
        return signatureAlgorithm;
    }

    public void setSignatureAlgorithm(String signatureAlgorithm) {
        this.signatureAlgorithm = signatureAlgorithm;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }
}
