package app.policy2;

import cb.c_2;

/**
 * A rule key that never notifies, even if it also appears among the exceptions.
 */
public class IgnoredRule {
    @c_2(value = "ruleKey")
    private String ruleKey;

    public String getRuleKey() {
        return this.ruleKey;
    }
}
