/*
 * Declares the production environment, built with a domain suffix string.
 */
package com.galnovel.network.environment

enum class Environment(domainSuffix: String) {
    PRODUCTION(".service.example");
}
