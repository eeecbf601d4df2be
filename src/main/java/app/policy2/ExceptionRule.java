package app.policy2;

import cb.c_2;

/**
 * A per-rule override of the subcategory's notify default, matched by ruleKey.
 */
public class ExceptionRule {
    @c_2(value = "notifyDevice")
    private boolean notifyDevice;
    @c_2(value = "ruleKey")
    private String ruleKey;

    public String getRuleKey() {
        return this.ruleKey;
    }

    public boolean isNotifyDevice() {
        return this.notifyDevice;
    }
}
