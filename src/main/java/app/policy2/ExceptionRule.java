/*
 * Gson-mapped override for one rule: when ThreatSubcategory.shouldNotify finds this rule key,
 * notifyDevice decides the result instead of the subcategory default.
 */
package app.policy2;

import com.google.gson.annotations.SerializedName;

public class ExceptionRule {
    @SerializedName(value = "notifyDevice")
    private boolean notifyDevice;
    @SerializedName(value = "ruleKey")
    private String ruleKey;

    public String getRuleKey() {
        return this.ruleKey;
    }

    public boolean isNotifyDevice() {
        return this.notifyDevice;
    }
}
