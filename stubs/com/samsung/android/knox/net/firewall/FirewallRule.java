/* Stand-in for the Samsung Knox SDK's FirewallRule (a device SDK, not served): one rule of the firewall. */
package com.samsung.android.knox.net.firewall;

import com.samsung.android.knox.AppIdentity;

/**
 * Rules here keep no status of their own, unlike Knox's, which each report enabled, disabled or
 * pending.
 */
public class FirewallRule {

    public enum RuleType { ALLOW, DENY, REDIRECT, REDIRECT_EXCEPTION }

    public enum Status { ENABLED, DISABLED, PENDING }

    private final RuleType ruleType;
    private final Firewall.AddressType addressType;
    private String ipAddress;
    private String portNumber;
    private Firewall.PortLocation portLocation;
    private Firewall.NetworkInterface networkInterface;
    private AppIdentity application;

    public FirewallRule(RuleType ruleType, Firewall.AddressType addressType) {
        this.ruleType = ruleType;
        this.addressType = addressType;
    }

    public RuleType getRuleType() {
        return ruleType;
    }

    public Firewall.AddressType getAddressType() {
        return addressType;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getPortNumber() {
        return portNumber;
    }

    public void setPortNumber(String portNumber) {
        this.portNumber = portNumber;
    }

    public Firewall.PortLocation getPortLocation() {
        return portLocation;
    }

    public void setPortLocation(Firewall.PortLocation portLocation) {
        this.portLocation = portLocation;
    }

    public Firewall.NetworkInterface getNetworkInterface() {
        return networkInterface;
    }

    public void setNetworkInterface(Firewall.NetworkInterface networkInterface) {
        this.networkInterface = networkInterface;
    }

    public AppIdentity getApplication() {
        return application;
    }

    public void setApplication(AppIdentity application) {
        this.application = application;
    }

    @Override
    public String toString() {
        return ruleType + " " + addressType + " " + ipAddress + ":" + portNumber + " " + portLocation + " "
                + networkInterface + " " + (application == null ? null : application.getPackageName());
    }
}
