/*
 * Declares a StatusUpdateService subclass that inherits all behaviour unchanged.
 */
package com.galnovel.status.presentation

class SlcStatusUpdateService : StatusUpdateService()
