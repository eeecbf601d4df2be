/*
 * Value holder for three host and port pairs (external, Wi-Fi, local), each stored as the first
 * and second of a Pair, plus a proxy host; getters turn a missing pair into empty strings.
 */
package evrovia;

import kotlin.Pair;

public class ProxyInfo {

    /**
     * Package-private and not final, so code in evrovia can replace these after construction.
     */
    Pair<String, String> externalPair;
    Pair<String, String> wifiPair;
    Pair<String, String> localPair;
    String proxyHost;

    public ProxyInfo(final Pair<String, String> externalPair, final Pair<String, String> wifiPair, final Pair<String, String> localPair, final String proxyHost) {
        this.externalPair = externalPair;
        this.wifiPair = wifiPair;
        this.localPair = localPair;
        this.proxyHost = proxyHost;
    }


    public String getExternalHost() {
        if (externalPair == null) return "";
        return externalPair.getFirst();
    }


    public String getExternalPort() {
        if (externalPair == null) return "";
        return externalPair.getSecond();
    }

    public String getLocalHost() {
        if (localPair == null) return "";
        return localPair.getFirst();
    }

    public String getLocalPort() {
        if (localPair == null) return "";
        return localPair.getSecond();
    }

    public String getProxyHost() {
        // No empty-string default here: a null proxyHost is returned as is.
        return proxyHost;
    }

    public String getWifiHost() {
        if (wifiPair == null) return "";
        return wifiPair.getFirst();
    }

    public String getWifiPort() {
        if (wifiPair == null) return "";
        // The Wi-Fi port is returned only with a host: a null or empty host gives an empty port
        // even when a port is set, so ("", "8080") yields "".
        if("".equals(wifiPair.getFirst()) || wifiPair.getFirst() == null) return "";
        return wifiPair.getSecond();
    }
}
