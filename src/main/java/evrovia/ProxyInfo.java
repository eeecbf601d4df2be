package evrovia;

import kotlin.Pair;

/**
 * Each pair holds a host and a port. A missing pair makes its getters return an empty string
 * instead of null.
 */
public class ProxyInfo {

    Pair<String, String> externalPair;
    Pair<String, String> ipPair;
    Pair<String, String> localPair;
    String proxyHost;

    public ProxyInfo(final Pair<String, String> externalPair, final Pair<String, String> ipPair, final Pair<String, String> localPair, final String proxyHost) {
        this.externalPair = externalPair;
        this.ipPair = ipPair;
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

    public String getIpHost() {
        if (localPair == null) return "";
        return localPair.getFirst();
    }

    public String getIpPort() {
        if (localPair == null) return "";
        return localPair.getSecond();
    }

    public String getProxyHost() {
        // No fallback here: a null proxyHost is returned as null.
        return proxyHost;
    }

    public String getLocalHost() {
        if (ipPair == null) return "";
        return ipPair.getFirst();
    }

    public String getLocalPort() {
        if (ipPair == null) return "";
        // The port is returned only when a host is present, so a port never shows without its
        // host.
        if("".equals(ipPair.getFirst()) || ipPair.getFirst() == null) return "";
        return ipPair.getSecond();
    }
}
