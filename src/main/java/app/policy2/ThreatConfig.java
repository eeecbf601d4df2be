/*
 * Gson-mapped threat configuration that holds the subcategory list and the trusted SSL
 * certificates; subcategories are looked up by id through findSubcategory.
 */
package app.policy2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThreatConfig {
    @SerializedName(value = "threatSubcategories")
    private List<ThreatSubcategory> threatSubcategories;
    @SerializedName(value = "sslTrustedCertificates")
    private List<TrustedCertificate> sslTrustedCertificates;

    public List<TrustedCertificate> getSslTrustedCertificates() {
        return this.sslTrustedCertificates;
    }

    /**
     * Linear scan that returns the first subcategory whose id equals str, or null; both str and
     * the subcategory list must be non-null.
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
