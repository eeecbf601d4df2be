package com.galnovel.service.status

/**
 * Service that updates a status of an application.
 */
class OtherStatusUpdateService : StatusUpdateService()
