/*
 * Models the capability configuration as nested Gson-mapped data classes: data management, secure,
 * private access, lorrotro VPN and proxy settings, authentication, location reporting level and a
 * debug-screen flag. The @SerializedName strings fix the JSON keys of the nested classes, so
 * renaming one of their Kotlin properties leaves the wire format unchanged. The top-level
 * properties carry no annotation, so Gson maps them by their property names. Every toString is
 * written by hand, and the top-level and Lorrotro outputs put each field on its own line with the
 * nested outputs embedded.
 */
package capabilities

import com.google.gson.annotations.SerializedName

/**
 * Defines the features available in the app.
 */
data class ServiceCapabilities(
    val dataManagement: DataManagement,
    val secure: Secure,
    val access: PrivateAccess,
    val lorrotro: Lorrotro,
    val auth: Authentication,
    val locationConfigLevel: LocationConfigLevel,
    val debugScreenEnabled: Boolean,
) {
    /**
     * Builds an all-off default with every feature disabled and every enum at NONE, except
     * location, which is BEST_EFFORT; that level's isLocationReportingEnabled is true, so even
     * this default reports location.
     */
    constructor() :
        this(
            DataManagement(isEnabled = false, level = DataManagement.DataLevel.NONE, false),
            Secure(isEnabled = false),
            PrivateAccess(isEnabled = false),
            Lorrotro(
                isEnabled = false,
                vpn = Lorrotro.Vpn(isEnabled = false, type = Lorrotro.Vpn.VpnType.NONE, mandatory = false, interfaceType = Lorrotro.Vpn.VpnInterfaceType.NONE),
                proxy = Lorrotro.Proxy(isEnabled = false, type = Lorrotro.Proxy.ProxyType.NONE, legacyKnoxApnEnabled = false),
            ),
            Authentication(isEnabled = false, authType = AuthProvider.NONE),
            LocationConfigLevel.BEST_EFFORT,
            false,
        )

    /**
     * Validity of the provider is read separately from AuthProvider.isValid, so isEnabled=true
     * with authType NONE is representable.
     */
    data class Authentication(
        @SerializedName("enabled") val isEnabled: Boolean,
        @SerializedName("authType") val authType: AuthProvider,
    ) {
        override fun toString() = "Authentication(isEnabled=$isEnabled, authType=$authType)"
    }

    data class DataManagement(
        @SerializedName("enabled") val isEnabled: Boolean,
        @SerializedName("level") val level: DataLevel,
        @SerializedName("displayCategoryList") val isDisplayCategoryListEnabled: Boolean,
    ) {
        enum class DataLevel {
            BASIC,
            ADVANCED,
            NONE,
        }

        override fun toString() = "DataManagement(isEnabled=$isEnabled, level=$level, isDisplayCategoryListEnabled=$isDisplayCategoryListEnabled)"
    }

    /**
     * Defaults to false only when built from Kotlin without the argument.
     */
    data class PrivateAccess(
        @SerializedName("enabled") val isEnabled: Boolean = false,
    ) {
        override fun toString() = "PrivateAccess(isEnabled=$isEnabled)"
    }

    data class Secure(
        @SerializedName("enabled") val isEnabled: Boolean = false,
    ) {
        override fun toString() = "Secure(isEnabled=$isEnabled)"
    }

    /**
     * Groups VPN and proxy settings under one enabled flag; the nested flags are stored
     * independently of it.
     */
    data class Lorrotro(
        @SerializedName("enabled") val isEnabled: Boolean,
        @SerializedName("vpn") val vpn: Vpn,
        @SerializedName("proxy") val proxy: Proxy,
    ) {
        /**
         * interfaceType is the only nullable property in this file's types, and toString prints it
         * as null when absent.
         */
        data class Vpn(
            @SerializedName("enabled") val isEnabled: Boolean,
            @SerializedName("type") val type: VpnType,
            @SerializedName("mandatory") val mandatory: Boolean,
            @SerializedName("interface") val interfaceType: VpnInterfaceType?,
        ) {
            enum class VpnType {
                SAL,
                WG,
                NONE,
            }

            enum class VpnInterfaceType {
                CELL,
                WIFI,
                CELL_WIFI,
                NONE,
            }

            /**
             * Each field goes on its own line, and this text is embedded in Lorrotro's output.
             */
            override fun toString() = "Vpn(\nisEnabled=$isEnabled, \ntype=$type, \nmandatory=$mandatory, \ninterfaceType=$interfaceType)"
        }

        data class Proxy(
            @SerializedName("enabled") val isEnabled: Boolean,
            @SerializedName("type") val type: ProxyType,
            @SerializedName("legacyKnoxApnEnabled") val legacyKnoxApnEnabled: Boolean,
        ) {
            enum class ProxyType {
                CELL,
                CELL_WIFI,
                EXTERNAL_PAC,
                NONE,
            }

            override fun toString() = "Proxy(\nisEnabled=$isEnabled, \ntype=$type, \nlegacyKnoxApnEnabled=$legacyKnoxApnEnabled)"
        }

        /**
         * Because Vpn and Proxy also break lines, the output is multi-line at both levels.
         */
        override fun toString() = "Lorrotro(\nisEnabled=$isEnabled, \nvpn=$vpn, \nproxy=$proxy)"
    }

    /**
     * Each level carries whether location reporting is on; only DISABLED turns it off.
     */
    enum class LocationConfigLevel(private val locationReportingEnabled: Boolean) {
        ENABLED(true),
        BEST_EFFORT(true),
        DISABLED(false),
        ;

        val isLocationReportingEnabled get() = locationReportingEnabled
    }

    /**
     * dataManagement is labelled dcm in this output, so the log label differs from the property
     * name.
     */
    override fun toString() =
        "ServiceCapabilities(\n" +
            "dcm=$dataManagement, \n" +
            "secure=$secure, \n" +
            "access=$access, \n" +
            "lorrotro=$lorrotro, \n" +
            "auth=$auth, \n" +
            "locationConfigLevel=$locationConfigLevel,\n" +
            "debugScreenEnabled=$debugScreenEnabled)"
}
