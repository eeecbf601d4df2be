/* Stand-in for the Samsung Knox SDK's DomainFilterReport (a device SDK, not served): a denied access to a domain. */
package com.samsung.android.knox.net.firewall;

public class DomainFilterReport {

    private final String packageName;
    private final String domainUrl;
    private final long timeStamp;

    public DomainFilterReport(String packageName, String domainUrl, long timeStamp) {
        this.packageName = packageName;
        this.domainUrl = domainUrl;
        this.timeStamp = timeStamp;
    }

    @Override
    public String toString() {
        return packageName + " " + domainUrl + " " + timeStamp;
    }
}
