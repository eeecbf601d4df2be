/*
 * Lists feature names that can be used wherever a LoggableFeature is expected.
 */
package com.galnovel.lorrotro.log

import logging.LoggableFeature

public enum class Feature : LoggableFeature {
    DNSP,
    FIREWALL,
    PROXY,
    VPN,
    WG,
    CC,
    NETWORK,
    CAPABILITIES
}
