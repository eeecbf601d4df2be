/*
 * Models a capabilities response that Gson builds from JSON. Each JSON key is mapped through
 * @SerializedName to one of seven optional section objects, and a missing section stays null.
 * Every class overrides equals, hashCode and toString by hand. Two responses are equal only when
 * every section matches, and that check is repeated field by field in each nested class. The
 * properties are read-only vals or vars with private setters, so Kotlin callers outside the class
 * can only read a response once it is built.
 */
package service.capabilities

import com.google.gson.annotations.SerializedName

/**
 * Structure holding the capability statuses for the app
 */
class ServiceCapabilitiesResponse(
    @SerializedName("general") val general: General? = null,
    @SerializedName("dataManagement") val dataManagement: DataManagement? = null,
    @SerializedName("security") val secure: Secure? = null,
    @SerializedName("privateAccess") val privateAccess: PrivateAccess? = null,
    @SerializedName("lorrotro") val lorrotro: Lorrotro? = null,
    @SerializedName("auth") val auth: Auth? = null,
    @SerializedName("privacy") val privacy: Privacy? = null
) {
    /**
     * If the JSON object has no authType key, the constructor default applies and the value is
     * NONE. The property is nullable, so callers must still handle a null authType.
     */
    class Auth(
        @SerializedName("authType") val authType: AuthType? = AuthType.NONE
    ) {
        /**
         * Gson matches these constants by name. An unrecognised string in the JSON leaves the
         * field null rather than raising an error.
         */
        enum class AuthType {
            NONE,
            OKTA,
            AZURE,
            GOOGLE
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Auth) return false

            if (authType != other.authType) return false

            return true
        }

        /**
         * This returns 0 for a null authType, so it stays consistent with equals, which treats two
         * null authType values as equal.
         */
        override fun hashCode(): Int {
            return authType?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Auth(authType=$authType)"
        }
    }

    /**
     * All three fields are nullable Booleans or enums with defaults. The defaults are false, NONE
     * and false, and they apply when Gson builds the object through the all-defaults constructor.
     */
    class DataManagement(
        @SerializedName("enabled") val enabled: Boolean? = false,
        @SerializedName("level") val level: DataLevel? = DataLevel.NONE,
        @SerializedName("displayCategoryList") val displayCategoryList: Boolean? = false
    ) {
        enum class DataLevel {
            BASIC,
            ADVANCED,
            NONE
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DataManagement) return false

            if (enabled != other.enabled) return false
            if (level != other.level) return false
            return displayCategoryList == other.displayCategoryList
        }

        /**
         * Combines the fields in declaration order with the usual 31 multiplier, counting null as
         * 0. For example, enabled=true (1231), level=null (0) and displayCategoryList=false (1237)
         * give 31*(31*1231+0)+1237 = 1184228. Enum hashes are identity-based, so any hash that
         * includes a non-null level can differ between runs.
         */
        override fun hashCode(): Int {
            var result = enabled?.hashCode() ?: 0
            result = 31 * result + (level?.hashCode() ?: 0)
            result = 31 * result + (displayCategoryList?.hashCode() ?: 0)
            return result
        }

        /**
         * The labels isEnabled and isDisplayCategoryList differ from the property names, so log
         * text does not match the JSON keys.
         */
        override fun toString(): String {
            return "DataManagement(isEnabled=$enabled, level=$level, isDisplayCategoryList=$displayCategoryList)"
        }
    }

    class General(
        @SerializedName("debugPage") val debugPage: Boolean? = false
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is General) return false

            return debugPage == other.debugPage
        }

        override fun hashCode(): Int {
            return debugPage?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "General(debugPage=$debugPage)"
        }
    }

    /**
     * Unlike the other sections, locationServices defaults to null. An absent key therefore cannot
     * be told apart from an unrecognised mode.
     */
    class Privacy(
        @SerializedName("locationServices") val locationServices: LocationServicesMode? = null
    ) {
        enum class LocationServicesMode {
            ENABLED,
            BEST_EFFORT,
            DISABLED
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Privacy) return false

            return locationServices == other.locationServices
        }

        override fun hashCode(): Int {
            return locationServices?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Privacy(locationServices=$locationServices)"
        }
    }

    class PrivateAccess(
        @SerializedName("enabled") val enabled: Boolean? = false
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrivateAccess) return false

            return enabled == other.enabled
        }

        override fun hashCode(): Int {
            return enabled?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "PrivateAccess(isEnabled=$enabled)"
        }
    }

    /**
     * This section is filled from the JSON key "security", while the outer response exposes it as
     * the property secure.
     */
    class Secure(
        @SerializedName("enabled") val enabled: Boolean? = false
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Secure) return false

            return enabled == other.enabled
        }

        override fun hashCode(): Int {
            return enabled?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "Secure(isEnabled=$enabled)"
        }
    }

    /**
     * Groups two optional sub-objects. Equality and hashing delegate to the Vpn and Proxy
     * implementations, and a null sub-object counts as 0 in the hash.
     */
    class Lorrotro(
        @SerializedName("vpn") val vpn: Vpn? = null,
        @SerializedName("proxy") val proxy: Proxy? = null
    ) {
        /**
         * Has no constructor parameters, so every field starts as null. Values arrive only when
         * Gson writes the fields by reflection, because the private setters block ordinary
         * assignment from outside.
         */
        class Proxy {
            enum class ProxyType {
                APN,
                GHP,
                EXTERNAL_PAC
            }

            @SerializedName("type")
            var type: ProxyType? = null
                private set
            @SerializedName("legacyKnoxApnEnabled")
            var legacyKnoxApnEnabled: Boolean? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Proxy) return false

                if (type != other.type) return false
                return legacyKnoxApnEnabled == other.legacyKnoxApnEnabled
            }

            override fun hashCode(): Int {
                var result = type?.hashCode() ?: 0
                result = 31 * result + (legacyKnoxApnEnabled?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Proxy(type=$type, legacyKnoxApnEnabled=$legacyKnoxApnEnabled)"
            }
        }

        /**
         * Like Proxy, every field is null until Gson fills it. A response with a vpn object but no
         * "type" key therefore yields type=null, not NONE.
         */
        class Vpn {
            enum class VpnType {
                SAL,
                WG,
                NONE
            }

            enum class InterfaceType {
                CELL,
                WIFI,
                CELL_WIFI
            }

            @SerializedName("type")
            var type: VpnType? = null
                private set
            @SerializedName("mandatory")
            var mandatory: Boolean? = null
                private set
            /**
             * The JSON key is "interface", which is a reserved word in Kotlin, so the property is
             * named interfaceType.
             */
            @SerializedName("interface")
            var interfaceType: InterfaceType? = null
                private set

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Vpn) return false

                if (type != other.type) return false
                if (mandatory != other.mandatory) return false
                return interfaceType == other.interfaceType
            }

            /**
             * Folds type, mandatory and interfaceType in the same order that equals compares them.
             * Keep the two methods in step when adding a field.
             */
            override fun hashCode(): Int {
                var result = type?.hashCode() ?: 0
                result = 31 * result + (mandatory?.hashCode() ?: 0)
                result = 31 * result + (interfaceType?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Vpn(type=$type, mandatory=$mandatory, interfaceType=$interfaceType)"
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Lorrotro) return false

            if (vpn != other.vpn) return false
            return proxy == other.proxy
        }

        override fun hashCode(): Int {
            var result = vpn?.hashCode() ?: 0
            result = 31 * result + (proxy?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Lorrotro(vpn=$vpn, proxy=$proxy)"
        }
    }

    /**
     * Compares the seven sections in declaration order. Each != call uses the section's own
     * equals, so nulls are handled, and two absent sections compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ServiceCapabilitiesResponse) return false

        if (general != other.general) return false
        if (dataManagement != other.dataManagement) return false
        if (secure != other.secure) return false
        if (privateAccess != other.privateAccess) return false
        if (lorrotro != other.lorrotro) return false
        if (auth != other.auth) return false
        return privacy == other.privacy
    }

    /**
     * Builds the hash from all seven sections in the same order as equals, with 0 for each null
     * section. Two responses that are equal therefore always produce the same hash.
     */
    override fun hashCode(): Int {
        var result = general?.hashCode() ?: 0
        result = 31 * result + (dataManagement?.hashCode() ?: 0)
        result = 31 * result + (secure?.hashCode() ?: 0)
        result = 31 * result + (privateAccess?.hashCode() ?: 0)
        result = 31 * result + (lorrotro?.hashCode() ?: 0)
        result = 31 * result + (auth?.hashCode() ?: 0)
        result = 31 * result + (privacy?.hashCode() ?: 0)
        return result
    }

    /**
     * Nested sections are printed through their own toString overrides, which gives one readable
     * line for logging.
     */
    override fun toString(): String {
        return "ServiceCapabilitiesResponse(general=$general, dataManagement=$dataManagement, secure=$secure, privateAccess=$privateAccess, lorrotro=$lorrotro, auth=$auth, privacy=$privacy)"
    }
}
