/*
 * Four receiver kinds, listed without values or behavior attached.
 */
package com.galnovel.lorrotro.receiver

enum class ReceiverType {
    PROXY_CHANGED,
    DNS_PLUS_MDM_CONFIG_CHANGED,
    WG_MDM_CONFIG_CHANGED,
    WG_APP_INSTALL,
}
