/*
 * Holds all deny rules and domain filter rules as one serializable set. The constructor and
 * getters copy every element through the copy constructors, so a caller cannot change the stored
 * arrays. forNetwork derives a new set for one network type, where deny rules bound to that
 * network's interface also get a "*" interface copy.
 */
package app.firewall2;

import com.google.gson.annotations.SerializedName;

import app.network3.NetworkType;

import java.util.Arrays;

/**
 * Intermediate representation of the full set of firewall rules.
 */
public class FirewallRules {
    @SerializedName("denyRules") private DenyRule[] denyRules;
    @SerializedName("domainFilterRules") private DomainRule[] domainFilterRules;

    public FirewallRules(final DenyRule[] denyRules, final DomainRule[] domainFilterRules) {
        // Null arrays become empty arrays, so an instance built with this constructor never holds
        // null.
        this.denyRules = copyDenyRules(denyRules);
        this.domainFilterRules = copyDomainRules(domainFilterRules);
    }

    // Rules bound to the given interface get an extra copy that applies to every interface.
    private static DenyRule[] withWildcardRules(final DenyRule rule, final String networkInterface) {
        return networkInterface.equals(rule.getNetworkInterface())
                ? new DenyRule[]{rule, new DenyRule(rule, "*")}
                : new DenyRule[]{rule};
    }

    private DenyRule[] copyDenyRules(final DenyRule[] denyRules) {
        return denyRules == null
                ? new DenyRule[0]
                : Arrays.stream(denyRules).map(DenyRule::new).toArray(DenyRule[]::new);
    }

    private DomainRule[] copyDomainRules(final DomainRule[] domainRules) {
        return domainRules == null
                ? new DomainRule[0]
                : Arrays.stream(domainRules).map(DomainRule::new).toArray(DomainRule[]::new);
    }

    private DenyRule[] rulesForNetwork(final String networkInterface) {
        // The null check still matters when Gson fills the fields without running the constructor
        // and a key is absent from the JSON.
        return denyRules == null
                ? new DenyRule[0]
                : Arrays.stream(denyRules)
                .flatMap((rule) -> Arrays.stream(withWildcardRules(rule, networkInterface)))
                .toArray(DenyRule[]::new);
    }

    public DenyRule[] getDenyRules() {
        return copyDenyRules(denyRules);
    }

    public DomainRule[] getDomainFilterRules() {
        return copyDomainRules(domainFilterRules);
    }

    public FirewallRules forNetwork(final NetworkType networkType) {
        // Any network type other than CELLULAR maps to "wifi". On CELLULAR, a rule on "data"
        // yields itself plus a "*" copy, and a rule on "wifi" yields only itself.
        final String networkInterface = networkType == NetworkType.CELLULAR ? "data" : "wifi";
        return new FirewallRules(rulesForNetwork(networkInterface), getDomainFilterRules());
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Works on a copy, and each rule is followed by a blank line, so an empty set prints as an
        // empty string.
        final DenyRule[] copy = getDenyRules();
        for (final DenyRule rule : copy) {
            sb.append(rule.toString());
            sb.append("\n\n");
        }
        return sb.toString();
    }
}
