/* Stand-in for the Samsung Knox SDK's DomainFilterRule (a device SDK, not served): the domains denied and allowed to one app. */
package com.samsung.android.knox.net.firewall;

import com.samsung.android.knox.AppIdentity;

import java.util.Collections;
import java.util.List;

public class DomainFilterRule {

    /** Passed to removeDomainFilterRules to remove every domain filter rule. */
    public static final List<DomainFilterRule> CLEAR_ALL = Collections.emptyList();

    private final AppIdentity application;
    private final List<String> denyDomains;
    private final List<String> allowDomains;

    public DomainFilterRule(AppIdentity application, List<String> denyDomains, List<String> allowDomains) {
        this.application = application;
        this.denyDomains = denyDomains;
        this.allowDomains = allowDomains;
    }

    public AppIdentity getApplication() {
        return application;
    }

    public List<String> getDenyDomains() {
        return denyDomains;
    }
}
