/*
 * Declares an open StatusUpdateService subclass that adds no behaviour of its own.
 */
package com.galnovel.status.presentation

open class OtherStatusUpdateService : StatusUpdateService()
