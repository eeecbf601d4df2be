/*
 * Holds one serializable deny entry as plain strings and turns it into firewall library rules.
 * toRule builds a single rule for the stored address type, and buildRules builds one per address
 * family. Both go through buildRule, which maps the port location, interface and package name with
 * FirewallRuleDiffer helpers. The constructors copy another rule, override its interface, or
 * rebuild the strings from an existing FirewallRule.
 */
package app.firewall2;

import com.google.gson.annotations.SerializedName;

import app.firewall.FirewallRuleWrapper;
import app.firewall3.FirewallRuleDiffer;
import app.logging.Logger;
import omd.log.LogCategory;

import com.samsung.android.knox.net.firewall.Firewall;
import com.samsung.android.knox.net.firewall.FirewallRule;

import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * Represents a deny rule.
 *
 * A single deny rule can be translated into two {@link FirewallRule} rules - one for IPv4 and
 * one for IPv6. See {@link #buildRules()}.
 */
public class DenyRule implements FirewallRuleWrapper {
    /**
     * Field names are fixed through SerializedName so the JSON keys stay the same if the Java
     * fields are renamed.
     */
    @SerializedName("hostname") private String hostname;
    @SerializedName("port") private String port;
    @SerializedName("portLocation") private String portLocation;
    @SerializedName("packageName") private String packageName;
    @SerializedName("networkInterface") private String networkInterface;
    @SerializedName("addressType") private String addressType;

    DenyRule(
            final String hostname,
            final String port,
            final String portLocation,
            final String packageName,
            final String networkInterface,
            final String addressType) {
        this.hostname = hostname;
        this.port = port;
        this.portLocation = portLocation;
        this.packageName = packageName;
        this.networkInterface = networkInterface;
        this.addressType = addressType;
    }

    /**
     * Any RuntimeException from the setters or FirewallRuleDiffer helpers propagates to the
     * caller, which chooses whether to drop the rule.
     */
    private FirewallRule buildRule(final Firewall.AddressType type) {
        final FirewallRule rule = new FirewallRule(FirewallRule.RuleType.DENY, type);
        rule.setIpAddress(hostname);
        rule.setPortNumber(port);
        rule.setPortLocation(FirewallRuleDiffer.portLocationFromName(portLocation));
        rule.setNetworkInterface(FirewallRuleDiffer.interfaceFromName(networkInterface));
        FirewallRuleDiffer.withPackageName(rule, FirewallRuleDiffer.normalizePackageName(packageName));
        return rule;
    }

    @Override
    public FirewallRule toRule() {
        FirewallRule rule = null;
        try {
            // valueOf throws for a null or unknown addressType name, as does buildRule on bad
            // values. Both are RuntimeExceptions, so they are logged and toRule returns null, and
            // callers must handle a null rule.
            rule = buildRule(Firewall.AddressType.valueOf(addressType));
        } catch (final RuntimeException e) {
            Logger.error(e, "Firewall: failed to create an original deny rule");
        }
        return rule;
    }

    public String getNetworkInterface() {
        return networkInterface;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Translates the original deny rule into two equivalent {@link FirewallRule}'s (one for IPv4 and
     * one for IPv6).
     *
     * @return list with the IPv4 rule and the IPv6 rule; a rule that is not applicable is left out
     */
    public List<FirewallRule> buildRules() {
        // The stored addressType is ignored here; both families are tried on their own, so the
        // list holds zero, one or two rules.
        final List<FirewallRule> result = new LinkedList<>();
        try {
            result.add(buildRule(Firewall.AddressType.IPV4));
        } catch (final RuntimeException e) {
            Logger.debugWithThrowable(LogCategory.FIREWALL, e, "Address %s is not applicable for IPV4 rule", hostname);
        }
        // A separate try means an IPv4 failure does not stop the IPv6 attempt; if only IPv6
        // throws, the list contains just the IPv4 rule.
        try {
            result.add(buildRule(Firewall.AddressType.IPV6));
        } catch (final RuntimeException e) {
            Logger.debugWithThrowable(LogCategory.FIREWALL, e, "Address %s is not applicable for IPV6 rule", hostname);
        }
        return result;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final DenyRule denyRule = (DenyRule) o;
        // The negated chain of inequalities is true only when all six fields are equal, null
        // matching null; it agrees with hashCode, which hashes the same six fields.
        return !(!Objects.equals(hostname, denyRule.hostname)
                || !Objects.equals(port, denyRule.port)
                || !Objects.equals(portLocation, denyRule.portLocation)
                || !Objects.equals(packageName, denyRule.packageName)
                || !Objects.equals(networkInterface, denyRule.networkInterface)
                || !Objects.equals(addressType, denyRule.addressType));
    }

    @Override
    public int hashCode() {
        return Objects.hash(hostname, port, portLocation, packageName, networkInterface, addressType);
    }

    @Override
    public String toString() {
        return "DenyRule{"
                + "\nhostname=" + hostname
                + "\nport=" + port
                + "\nportLocation=" + portLocation
                + "\npackageName=" + packageName
                + "\nnetworkInterface=" + networkInterface
                + "\naddressType=" + addressType
                + "\n}";
    }

    DenyRule(final DenyRule other) {
        // The copy shares the field values, which are immutable Strings, so changes to one rule
        // cannot reach the other.
        this(other.hostname, other.port, other.portLocation, other.packageName, other.networkInterface, other.addressType);
    }

    /**
     * Keeps every field but the interface; FirewallRules uses this to add a "*" interface copy.
     */
    DenyRule(final DenyRule other, final String networkInterface) {
        this(other.hostname, other.port, other.portLocation, other.packageName, networkInterface, other.addressType);
    }

    /**
     * Converts each library value back to its string form through FirewallRuleDiffer, and keeps
     * addressType as the enum constant name so toRule can parse it with valueOf.
     */
    public DenyRule(final FirewallRule rule) {
        this(rule.getIpAddress(),
                rule.getPortNumber(),
                FirewallRuleDiffer.portLocationName(rule.getPortLocation()),
                FirewallRuleDiffer.packageNameOf(rule),
                FirewallRuleDiffer.interfaceName(rule.getNetworkInterface()),
                rule.getAddressType().name());
    }
}
