package omd.log

import app.logging.LogTag

/**
 * The categories that log lines are filed under; Logger prefixes each line with the name.
 */
enum class LogCategory : LogTag {
    ACTIVATION,
    APP_INV,
    AUTH,
    CC,
    DCM,
    DNSP,
    EL,
    FIREWALL,
    JOB,
    JOB_SCHEDULING,
    LOCATION,
    MITM,
    NETWORK,
    OMD,
    PROXY,
    SC,
    SECURE_NOTIFICATIONS,
    SELINUX,
    USAGE,
    VPN,
    WG,
    ZERO_TOUCH,
}
