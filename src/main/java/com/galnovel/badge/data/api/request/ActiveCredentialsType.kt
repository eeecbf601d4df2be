/*
 * Internal enum whose only credential type is ACTIVE.
 */
package com.galnovel.badge.data.api.request

internal enum class ActiveCredentialsType {
    ACTIVE
}
