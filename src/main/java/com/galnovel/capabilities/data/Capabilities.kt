/*
 * Holds a read-only snapshot of feature capability settings as a top-level holder plus one nested
 * value class per feature, with constructor parameters tagged by JsonKey names. Each nested class
 * keeps its flags private and exposes them through is-getters. Every class defines field-by-field
 * equals, a 31-multiplier hashCode over the same fields, and toString. As a result, two snapshots
 * are equal exactly when all nested values match, recursing through Lorrotro into Vpn and Proxy.
 * The enums fix the allowed levels and types, and LocationConfigurationLevel also maps each level
 * to a location-reporting flag.
 */
package com.galnovel.capabilities.data

import json.JsonKey

/**
 * Short parameter names such as dcm, access and auth are republished under longer property names,
 * while toString still labels them with the short names. No argument has a default, so callers
 * must supply all eight.
 */
class Capabilities(dcm: DataManagement,
                   secure: Secure,
                   access: PrivateAccess,
                   lorrotro: Lorrotro,
                   auth: Authentication,
                   employeeBadge: EmployeeBadge,
                   locationConfigLevel: LocationConfigurationLevel,
                   debugScreenEnabled: Boolean) {
    /**
     * Properties copy the parameters as given, with no validation or cross-checks between
     * features.
     */
    val dataManagement = dcm
    val secure = secure
    val privateAccess = access
    val lorrotro = lorrotro
    val authentication = auth
    val employeeBadge = employeeBadge
    val locationConfigLevel = locationConfigLevel
    val isDebugScreenEnabled = debugScreenEnabled

    class DataManagement(
            @JsonKey("enabled")
            private val enabled: Boolean,
            @JsonKey("level")
            val level: Level,
            @JsonKey("displayCategoryList")
            private val displayCategoryList: Boolean
    ) {

        val isEnabled: Boolean
            get() = enabled

        val isDisplayCategoryList: Boolean
            get() = displayCategoryList

        /**
         * Enum hashCode is identity-based on the JVM, so any hashCode that includes a Level can
         * differ between processes and should not be persisted.
         */
        enum class Level {
            BASIC, ADVANCED, NONE
        }

        /**
         * Checks fields in declared order and returns false at the first mismatch. Two instances
         * with equal flags are equal even if they are distinct objects.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is DataManagement) return false
            if (enabled != other.enabled) return false
            if (level != other.level) return false
            if (displayCategoryList != other.displayCategoryList) return false
            return true
        }

        /**
         * Worked example: enabled=true gives 1231, then 31*1231 = 38161 plus the level's hash,
         * then that sum times 31 plus 1237 for displayCategoryList=false. Int overflow wraps
         * silently.
         */
        override fun hashCode(): Int {
            var result = enabled.hashCode()
            result = 31 * result + level.hashCode()
            result = 31 * result + displayCategoryList.hashCode()
            return result
        }

        /**
         * Labels here differ from the property names, for example isDisplayCategoryListEnabled, so
         * log text will not match the getters exactly.
         */
        override fun toString(): String {
            return "DataManagement(isEnabled=$enabled, level=$level, isDisplayCategoryListEnabled=$displayCategoryList)"
        }
    }

    /**
     * The default of false makes Secure() a disabled instance, and its hashCode is 1237 for false
     * or 1231 for true.
     */
    class Secure(@JsonKey("enabled") private val enabled: Boolean = false) {
        val isEnabled: Boolean
            get() = enabled

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Secure) return false
            return enabled == other.enabled
        }

        override fun hashCode(): Int {
            return enabled.hashCode()
        }

        override fun toString(): String {
            return "Secure(isEnabled=$enabled)"
        }
    }

    class PrivateAccess(@JsonKey("enabled") private val enabled: Boolean = false) {
        val isEnabled: Boolean
            get() = enabled

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PrivateAccess) return false
            return enabled == other.enabled
        }

        override fun hashCode(): Int {
            return enabled.hashCode()
        }

        override fun toString(): String {
            return "PrivateAccess(isEnabled=$enabled)"
        }
    }

    /**
     * Vpn and Proxy are non-null, so equality and hashing delegate straight to their own equals
     * and hashCode without null handling.
     */
    class Lorrotro(
            @JsonKey("enabled")
            private val enabled: Boolean,
            @JsonKey("vpn")
            val vpn: Vpn,
            @JsonKey("proxy")
            val proxy: Proxy
    ) {

        val isEnabled: Boolean
            get() = enabled

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Lorrotro) return false
            if (enabled != other.enabled) return false
            if (vpn != other.vpn) return false
            if (proxy != other.proxy) return false
            return true
        }

        override fun hashCode(): Int {
            var result = enabled.hashCode()
            result = 31 * result + vpn.hashCode()
            result = 31 * result + proxy.hashCode()
            return result
        }

        override fun toString(): String {
            return "Lorrotro(isEnabled=$enabled, vpn=$vpn, proxy=$proxy)"
        }

        /**
         * interfaceType is nullable and private with no getter, so outside code sees it only
         * through equals, hashCode and toString.
         */
        class Vpn(
                @JsonKey("enabled")
                private val enabled: Boolean,
                @JsonKey("type")
                val type: VpnType,
                @JsonKey("mandatory")
                private val mandatory: Boolean,
                @JsonKey("interface")
                private val interfaceType: InterfaceType?
        ) {

            val isEnabled: Boolean
                get() = enabled

            val isMandatory: Boolean
                get() = mandatory

            /**
             * Nothing ties type to the enabled flag, so enabled=true with NONE, or enabled=false
             * with WG, are both constructible.
             */
            enum class VpnType {
                SAL, WG, NONE
            }

            enum class InterfaceType {
                CELL, WIFI, CELL_WIFI, NONE
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Vpn) return false
                if (enabled != other.enabled) return false
                if (type != other.type) return false
                if (mandatory != other.mandatory) return false
                // Kotlin == treats null == null as equal and null against any value as unequal.
                if (interfaceType != other.interfaceType) return false
                return true
            }

            override fun hashCode(): Int {
                var result = enabled.hashCode()
                result = 31 * result + type.hashCode()
                result = 31 * result + mandatory.hashCode()
                // A null interfaceType contributes 0, so it hashes the same as a value whose hash
                // happens to be 0.
                result = 31 * result + (interfaceType?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Vpn(isEnabled=$enabled, type=$type, mandatory=$mandatory, interfaceType=$interfaceType)"
            }
        }

        class Proxy(
                @JsonKey("enabled")
                private val enabled: Boolean,
                @JsonKey("type")
                val type: ProxyType,
                @JsonKey("legacyKnoxApnEnabled")
                private val legacyKnoxApnEnabled: Boolean
        ) {

            val isEnabled: Boolean
                get() = enabled

            /**
             * Both flags are independent: legacyKnoxApnEnabled can be true while enabled is false.
             */
            val isLegacyKnoxApnEnabled: Boolean
                get() = legacyKnoxApnEnabled

            enum class ProxyType {
                CELL, CELL_WIFI, EXTERNAL_PAC, NONE
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Proxy) return false
                if (enabled != other.enabled) return false
                if (type != other.type) return false
                if (legacyKnoxApnEnabled != other.legacyKnoxApnEnabled) return false
                return true
            }

            override fun hashCode(): Int {
                var result = enabled.hashCode()
                result = 31 * result + type.hashCode()
                result = 31 * result + legacyKnoxApnEnabled.hashCode()
                return result
            }

            override fun toString(): String {
                return "Proxy(isEnabled=$enabled, type=$type, legacyKnoxApnEnabled=$legacyKnoxApnEnabled)"
            }
        }
    }

    /**
     * Same single-flag pattern as Secure, with the getter declared after the overrides.
     * Authentication() with no argument is disabled.
     */
    class Authentication(@JsonKey("enabled") private val enabled: Boolean = false) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Authentication) return false
            return enabled == other.enabled
        }

        override fun hashCode(): Int {
            return enabled.hashCode()
        }

        override fun toString(): String {
            return "Authentication(isEnabled=$enabled)"
        }

        val isEnabled: Boolean
            get() = enabled
    }

    class EmployeeBadge(@JsonKey("enabled") private val enabled: Boolean = false) {
        val isEnabled: Boolean
            get() = enabled

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EmployeeBadge) return false
            return enabled == other.enabled
        }

        override fun hashCode(): Int {
            return enabled.hashCode()
        }

        override fun toString(): String {
            return "EmployeeBadge(isEnabled=$enabled)"
        }
    }

    /**
     * ENABLED and BEST_EFFORT both report location as enabled; only DISABLED returns false.
     * Capabilities equality still tells ENABLED and BEST_EFFORT apart.
     */
    enum class LocationConfigurationLevel(private val locationReportingEnabled: Boolean) {
        ENABLED(true), BEST_EFFORT(true), DISABLED(false);

        fun isLocationReportingEnabled(): Boolean {
            return locationReportingEnabled
        }

    }

    /**
     * Capabilities is final by Kotlin default, so the is check only matches this exact class and
     * equality stays symmetric.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Capabilities) return false
        if (dataManagement != other.dataManagement) return false
        if (secure != other.secure) return false
        if (privateAccess != other.privateAccess) return false
        if (lorrotro != other.lorrotro) return false
        if (authentication != other.authentication) return false
        if (employeeBadge != other.employeeBadge) return false
        if (locationConfigLevel != other.locationConfigLevel) return false
        if (isDebugScreenEnabled != other.isDebugScreenEnabled) return false
        return true
    }

    /**
     * Combines all eight fields in the same order as equals. Every field is non-null, so no null
     * branch is needed, and equal snapshots always share a hash within one process.
     */
    override fun hashCode(): Int {
        var result = dataManagement.hashCode()
        result = 31 * result + secure.hashCode()
        result = 31 * result + privateAccess.hashCode()
        result = 31 * result + lorrotro.hashCode()
        result = 31 * result + authentication.hashCode()
        result = 31 * result + employeeBadge.hashCode()
        result = 31 * result + locationConfigLevel.hashCode()
        result = 31 * result + isDebugScreenEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "Capabilities(dcm=$dataManagement, secure=$secure, access=$privateAccess, lorrotro=$lorrotro, auth=$authentication, employeeBadge=$employeeBadge, locationConfigLevel=$locationConfigLevel, debugScreenEnabled=$isDebugScreenEnabled)"
    }

}
