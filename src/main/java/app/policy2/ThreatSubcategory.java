/*
 * Gson-mapped threat subcategory that decides for each rule key whether the device is notified,
 * using its ignored list, its exception list and a default flag.
 */
package app.policy2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ThreatSubcategory {
    @SerializedName(value = "exceptions")
    private List<ExceptionRule> exceptions;
    @SerializedName(value = "ignored")
    private List<IgnoredRule> ignored;
    @SerializedName(value = "notifyDevice")
    private boolean notifyDevice;
    @SerializedName(value = "threatSubcategoryId")
    private String threatSubcategoryId;

    public String getThreatSubcategoryId() {
        return this.threatSubcategoryId;
    }

    // Ignored rules never notify; exceptions override the subcategory default.
    public boolean shouldNotify(String str) {
        // The ignored list is checked first, so a key found in both lists gives false; a null key
        // skips both lists and returns the default.
        if ((str != null) && (this.ignored != null) && (this.ignored.size() > 0)) {
            for (IgnoredRule ruleKey : this.ignored) {
                if (str.equals(ruleKey.getRuleKey())) {
                    return false;
                }
            }
        }
        // Example: with default true and an exception for key k whose notifyDevice is false,
        // shouldNotify(k) is false and any unlisted key gives true.
        if ((str != null) && (this.exceptions != null) && (this.exceptions.size() > 0)) {
            for (ExceptionRule next : this.exceptions) {
                if (str.equals(next.getRuleKey())) {
                    return next.isNotifyDevice();
                }
            }
        }
        return this.notifyDevice;
    }
}
