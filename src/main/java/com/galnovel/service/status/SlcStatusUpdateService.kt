package com.galnovel.service.status

/**
 * Service that updates the SLC status.
 */
class SlcStatusUpdateService : StatusUpdateService()
