/*
 * Carries proxy settings: host name, port, a list of exception entries and a PAC file URL, each
 * serialized by Gson under the listed names and exposed through getters.
 */
package app.net.apn;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProxyConfig {

    @SerializedName("exceptions")
    private final List<String> exceptions;

    @SerializedName("hostName")
    private final String hostName;

    @SerializedName("pacFileUrl")
    private final String pacFileUrl;

    @SerializedName("port")
    private final int port;

    public ProxyConfig(String hostName, int port, List<String> exceptions, String pacFileUrl) {
        this.hostName = hostName;
        this.port = port;
        // The list is stored by reference, so later changes the caller makes to it show through
        // this object.
        this.exceptions = exceptions;
        this.pacFileUrl = pacFileUrl;
    }

    public String getHostName() {
        return hostName;
    }

    public String getPacFileUrl() {
        return pacFileUrl;
    }

    public int getPort() {
        return port;
    }
}
