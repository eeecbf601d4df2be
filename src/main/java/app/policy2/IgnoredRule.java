/*
 * Gson-mapped rule key for which ThreatSubcategory.shouldNotify returns false.
 */
package app.policy2;

import com.google.gson.annotations.SerializedName;

public class IgnoredRule {
    @SerializedName(value = "ruleKey")
    private String ruleKey;

    public String getRuleKey() {
        return this.ruleKey;
    }
}
