/*
 * Maps a capabilities JSON payload, parsed with Gson, into nested objects with one nullable
 * section per top-level key, so callers must handle null for any section the payload leaves out.
 * Every constructor parameter has a default, so Kotlin emits a no-arg constructor that Gson can
 * use. That keeps the defaults for absent keys, while an explicit JSON null still gives null.
 */
package com.galnovel.capabilities.data.api.model

import com.google.gson.annotations.SerializedName

data class CapabilitiesResponse(
    @SerializedName("general") val general: General? = null,
    @SerializedName("dataManagement") val dataManagement: DataManagement? = null,
    @SerializedName("security") val secure: Secure? = null,
    @SerializedName("privateAccess") val privateAccess: PrivateAccess? = null,
    @SerializedName("lorrotro") val lorrotro: Lorrotro? = null,
    @SerializedName("auth") val auth: Auth? = null,
    @SerializedName("privacy") val privacy: Privacy? = null,
    @SerializedName("physicalAccess") val physicalAccess: PhysicalAccess? = null
) {
    data class Lorrotro(
        @SerializedName("vpn") val vpn: Vpn? = null,
        @SerializedName("proxy") val proxy: Proxy? = null
    ) {
        /**
         * Vpn and Proxy use var fields, unlike the other sections, so their values can be changed
         * after parsing.
         */
        data class Vpn(
            @SerializedName("type") var type: VpnType? = null,
            @SerializedName("mandatory") var mandatory: Boolean? = null,
            @SerializedName("interface") var interfaceType: InterfaceType? = null
        ) {
            /**
             * Gson matches enum constants by name, and an unknown value parses to null instead of
             * throwing.
             */
            enum class VpnType {
                SAL, WG, NONE
            }

            enum class InterfaceType {
                CELL, WIFI, CELL_WIFI
            }
        }

        data class Proxy(
            @SerializedName("type") var type: ProxyType? = null,
            @SerializedName("legacyKnoxApnEnabled") var legacyKnoxApnEnabled: Boolean? = null
        ) {
            enum class ProxyType {
                APN, GHP, EXTERNAL_PAC
            }
        }
    }

    data class General(
        @SerializedName("debugPage") val debugPage: Boolean? = false
    )

    data class Secure(
        @SerializedName("enabled") val isEnabled: Boolean? = false
    )

    data class PrivateAccess(
        @SerializedName("enabled") val isEnabled: Boolean? = false
    )

    data class DataManagement(
        @SerializedName("enabled") val isEnabled: Boolean? = false,
        @SerializedName("level") val level: Level? = Level.NONE,
        @SerializedName("displayCategoryList") val isDisplayCategoryList: Boolean? = false
    ) {
        enum class Level {
            BASIC, ADVANCED, NONE
        }
    }

    data class Auth(
        @SerializedName("authType") val authType: Type? = Type.NONE
    ) {
        enum class Type {
            NONE, OKTA, AZURE, GOOGLE
        }
    }

    data class Privacy(
        @SerializedName("locationServices") val locationServices: LocationServices? = null
    ) {
        enum class LocationServices {
            ENABLED, BEST_EFFORT, DISABLED
        }
    }

    data class PhysicalAccess(
        @SerializedName("enabled") val isEnabled: Boolean? = false
    )
}
