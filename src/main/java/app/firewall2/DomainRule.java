package app.firewall2;

import com.google.gson.annotations.SerializedName;

import com.samsung.android.knox.AppIdentity;
import com.samsung.android.knox.net.firewall.DomainFilterRule;

import app.util.ArrayHelper;


import java.util.Arrays;
import java.util.Collections;
import java.util.Objects;

/**
 * Represents a domain filter rule: a package name and the domains denied to it.
 * It can be converted into a {@link com.samsung.android.knox.net.firewall.DomainFilterRule}.
 */
public class DomainRule {
    @SerializedName("packageName") private String packageName;
    @SerializedName("denyDomains") private String[] denyDomains;

    DomainRule(final String packageName, final String... denyDomains) {
        this.packageName = packageName;
        // Varargs allow DomainRule("pkg", "a.com", "b.com") as well as passing an existing array;
        // the array goes through ArrayHelper.copyOf before it is stored.
        this.denyDomains = ArrayHelper.copyOf(denyDomains, String.class);
    }

    DomainRule(final DomainRule other) {
        this(other.packageName, other.denyDomains);
    }

    public String[] getDenyDomains() {
        return ArrayHelper.copyOf(denyDomains, String.class);
    }

    public DomainFilterRule toDomainFilterRule() {
        // The identity gets only the package name with null as its second argument; the deny list
        // comes from getDenyDomains, and the third argument is an empty list.
        return new DomainFilterRule(
                new AppIdentity(packageName, null),
                Arrays.asList(getDenyDomains()),
                Collections.emptyList());
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final DomainRule that = (DomainRule) o;
        // Arrays.equals compares contents in order, so ["a","b"] and ["b","a"] make different
        // rules.
        return !(!Objects.equals(packageName, that.packageName)
                || !Arrays.equals(denyDomains, that.denyDomains));
    }

    @Override
    public int hashCode() {
        // Objects.hash of one value is 31 plus its hash, then mixed with the array's content hash;
        // this matches the fields used in equals.
        int result = Objects.hash(packageName);
        result = 31 * result + Arrays.hashCode(denyDomains);
        return result;
    }

    @Override
    public String toString() {
        return "DomainRule{"
                + "packageName='" + packageName + '\''
                + ", denyDomains=" + Arrays.toString(denyDomains)
                + '}';
    }
}
