/*
 * On the first call, builds the user agent from a vendor prefix, the app version and the
 * http.agent system property in parentheses. Later calls return the cached string. If the property
 * is missing, the text "null" appears in its place.
 */
package app.urlsign;

import app.info.AppInfoProvider;

public class UserAgentProvider {
    private String cachedUserAgent;
    private final AppInfoProvider appInfo;

    public UserAgentProvider(AppInfoProvider appInfoProvider) {
        this.appInfo = appInfoProvider;
    }

    public String getUserAgent() {
        if (this.cachedUserAgent == null) {
            this.cachedUserAgent = String.format("ExampleVendor/%s (%s)", this.appInfo.getAppVersion(), System.getProperty("http.agent"));
        }
        return this.cachedUserAgent;
    }
}
