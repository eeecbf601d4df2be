/*
 * One suspending usage check, which DataUsageService runs inside its job coroutine.
 */
package com.galnovel.dcm.service.usage

interface UsagePresenter {

    suspend fun checkUsage()
}
