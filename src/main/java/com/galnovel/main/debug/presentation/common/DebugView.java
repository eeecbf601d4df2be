/*
 * Lists the display calls that DebugActivity implements for the debug screen. Methods ending in
 * Res take a string resource id, while their counterparts take ready text. The two DateTime
 * methods accept null as an unset value.
 */
package com.galnovel.main.debug.presentation.common;

import org.joda.time.DateTime;

public interface DebugView {

    void showLabel(String label);

    void showSsid(String ssid);

    void showAddress(String address);

    /**
     * The parameter named ip is a string resource id, as it is in the other Res methods.
     */
    void showIpRes(int ip);

    void showIp(String address);

    void showTitleRes(int stringRes);

    void showNote(String note);

    void showHostnameRes(int stringRes);

    void showHostname(String hostname);

    void showCredentials(String username, String password);

    void showLabelRes(int stringRes);

    void showToggleState(boolean enabled);

    void showSubtitleRes(int stringRes);

    void showOwner(String owner);

    void showSummary(String summary);

    void showLastUpdated(DateTime value);

    void showPort(String port);

    void showProtocol(String protocol);

    void showStatus(String status);

    void showRegionRes(int regionRes);

    void showRegionIdRes(int regionIdRes);

    void showSubtitle(String label);

    void showRegion(String region);

    void showTag(String tag);

    void showMessageRes(int messageId);

    void showFormattedValue(String value);

    void showDetailPair(String name, String key);

    void showExpiry(DateTime value);

    void showBadge(String badge);

}
