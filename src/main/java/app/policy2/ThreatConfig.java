package app.policy2;

import cb.c_2;

import java.util.List;

public class ThreatConfig {
    @c_2(value = "threatSubcategories")
    private List<ThreatSubcategory> threatSubcategories;
    @c_2(value = "sslTrustedCertificates")
    private List<TrustedCertificate> sslTrustedCertificates;

    public List<TrustedCertificate> getSslTrustedCertificates() {
        return this.sslTrustedCertificates;
    }

    /**
     * Returns the first subcategory whose id equals str, or null if none does. A null str throws
     * once the list is non-empty.
     */
    public ThreatSubcategory findSubcategory(String str) {
        for (ThreatSubcategory next : this.threatSubcategories) {
            if (str.equals(next.getThreatSubcategoryId())) {
                return next;
            }
        }
        return null;
    }
}
