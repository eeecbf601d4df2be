/*
 * Carries the component, permission and signature name lists of a package, each serialized by Gson
 * under its annotated name. Setters store the given lists by reference. Most getters wrap them in
 * read-only views, while the signatures getter hands back the stored list itself.
 */
package app.pkginfo;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

public class AppPackageInfo {

    @SerializedName("activities")
    private List<String> activities;

    @SerializedName("providers")
    private List<String> providers;

    @SerializedName("receivers")
    private List<String> receivers;

    @SerializedName("services")
    private List<String> services;

    @SerializedName("permissions")
    private List<String> permissions;

    @SerializedName("requestedPermissions")
    private List<String> requestedPermissions;

    @SerializedName("signatures")
    private List<String> signatures;

    /**
     * Collections.unmodifiableList returns a read-only view over the stored list, not a copy, so
     * changes to the list passed to the setter remain visible. It throws NullPointerException if
     * the field was never set, and the other wrapping getters behave the same way.
     */
    public List<String> getActivities() {
        return Collections.unmodifiableList(activities);
    }

    public List<String> getPermissions() {
        return Collections.unmodifiableList(permissions);
    }

    public List<String> getProviders() {
        return Collections.unmodifiableList(providers);
    }

    public List<String> getReceivers() {
        return Collections.unmodifiableList(receivers);
    }

    public List<String> getRequestedPermissions() {
        return Collections.unmodifiableList(requestedPermissions);
    }

    public List<String> getServices() {
        return Collections.unmodifiableList(services);
    }

    /**
     * This getter returns the stored list itself, so callers can modify it, and an unset field
     * comes back as null instead of throwing.
     */
    public List<String> getSignatures() {
        return signatures;
    }

    public void setActivities(List<String> activities) {
        this.activities = activities;
    }

    public void setPermissions(List<String> permissions) {
        this.permissions = permissions;
    }

    public void setProviders(List<String> providers) {
        this.providers = providers;
    }

    public void setReceivers(List<String> receivers) {
        this.receivers = receivers;
    }

    public void setRequestedPermissions(List<String> requestedPermissions) {
        this.requestedPermissions = requestedPermissions;
    }

    public void setServices(List<String> services) {
        this.services = services;
    }

    public void setSignatures(List<String> signatures) {
        this.signatures = signatures;
    }
}
