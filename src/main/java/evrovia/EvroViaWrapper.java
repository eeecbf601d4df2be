/*
 * Mutable holder that gathers network and proxy state (an active interface, two status models, a
 * list of string pairs, proxy endpoints and a proxy status code), filled through setters. Most
 * getters return an empty string when their source object is absent, so callers can show values
 * without null checks, while the has methods tell missing from empty. The class has no
 * synchronization.
 */
package evrovia;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.network6.StringIds;
import external.ExternalModel;
import status.ExtendedStatusResult;
import kotlin.Pair;

public class EvroViaWrapper {


    private String activeInterface;
    private ExternalModel externalModel;
    private ExtendedStatusResult ipModel;
    /**
     * Starts as an empty list; setNetworkInterfaces stores the given list itself, so later changes
     * to that list show here.
     */
    private List<Pair<String, String>> networkInterfaces = new ArrayList<>();
    private ProxyInfo localProxyInfo;
    /**
     * Default status until setProxyStatus is called.
     */
    private int proxyStatus = 4;

    public String getActiveInterface() {
        return activeInterface;
    }

    public String getExternalHost() {
        // Missing proxy info reads as an empty string for each endpoint getter, so blank and
        // absent look alike; hasLocalProxyInfo tells them apart.
        if(localProxyInfo == null) return "";
        return localProxyInfo.getExternalHost();
    }

    public String getExternalPort() {
        if(localProxyInfo == null) return "";
        return localProxyInfo.getExternalPort();
    }

    public String getProxyHost() {
        // Unlike the other endpoints, this can return null when proxy info exists, because
        // ProxyInfo returns its proxyHost without a default.
        if(localProxyInfo == null) return "";
        return localProxyInfo.getProxyHost();
    }

    public String getLocalHost() {
        if(localProxyInfo == null) return "";
        return localProxyInfo.getLocalHost();
    }

    public String getLocalPort() {
        if(localProxyInfo == null) return "";
        return localProxyInfo.getLocalPort();
    }

    public String getExternalModelName() {
        if(externalModel == null) return "";
        return externalModel.getName();
    }

    public Pair<String, String> getNetworkInterface(final int position) {
        // Out-of-range positions give a pair of empty strings instead of throwing; with 2 entries,
        // position 2 or -1 returns ("", "").
        if (position >= 0 && position < networkInterfaces.size()) {
            return networkInterfaces.get(position);
        }
        return new Pair<>("", "");
    }

    public int getNetworkInterfaceCount() {
        return networkInterfaces.size();
    }

    public String getIpModelName() {
        if(ipModel == null) return "";
        return ipModel.getName();
    }

    public String getExternalModelStatus() {
        if (externalModel == null) return "";
        return externalModel.getStatus();
    }

    /**
     * The Context is used only for the fallback: an ipModel with no display name yields the NA
     * string resource, while no ipModel yields an empty string.
     */
    public String getIpDisplayName(final Context context) {
        if(ipModel == null) return "";
        String displayName = ipModel.getDisplayName();
        if(displayName == null) {
            displayName = context.getString(StringIds.NA);
        }
        return displayName;
    }

    public int getProxyStatus() {
        return proxyStatus;
    }

    public String getWifiHost() {
        if(localProxyInfo == null) return "";
        return localProxyInfo.getWifiHost();
    }

    public String getWifiPort() {
        if(localProxyInfo == null) return "";
        return localProxyInfo.getWifiPort();
    }

    public boolean hasActiveInterface() {
        // Null and the empty string both count as no active interface.
        return activeInterface != null && !activeInterface.equals("");
    }

    public boolean hasValidModels() {
        // True only when both models are present and neither reports an error; one missing or
        // failed model makes the answer false.
        return externalModel != null && !externalModel.isError() && ipModel != null && !ipModel.isError();
    }

    public boolean hasLocalProxyInfo() {
        return localProxyInfo != null;
    }

    public boolean hasNetworkInterfaces() {
        // Checks only for null, so an empty list still counts; getNetworkInterfaceCount reveals
        // emptiness.
        return networkInterfaces != null;
    }

    public void setActiveInterface(final String activeInterface) {
        this.activeInterface = activeInterface;
    }

    @Override
    public String toString() {
        // Includes every field, relying on each model's own toString for its part.
        return "EvroViaWrapper{" +
                "activeInterface='" + activeInterface + '\'' +
                ", externalModel=" + externalModel +
                ", ipModel=" + ipModel +
                ", networkInterfaces=" + networkInterfaces +
                ", localProxyInfo=" + localProxyInfo +
                ", proxyStatus=" + proxyStatus +
                '}';
    }

    public void setExternalModel(ExternalModel externalModel) {
        this.externalModel = externalModel;
    }

    public void setIpModel(ExtendedStatusResult ipModel) {
        this.ipModel = ipModel;
    }

    public void setLocalProxyInfo(ProxyInfo localProxyInfo) {
        this.localProxyInfo = localProxyInfo;
    }

    public void setNetworkInterfaces(List<Pair<String, String>> networkInterfaces) {
        this.networkInterfaces = networkInterfaces;
    }

    public void setProxyStatus(int proxyStatus) {
        this.proxyStatus = proxyStatus;
    }
}
