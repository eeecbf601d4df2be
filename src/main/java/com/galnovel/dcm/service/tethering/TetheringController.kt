package com.galnovel.dcm.service.tethering

import io.reactivex.rxjava3.core.Completable

/**
 * Gives callers the current Completable through getConnection and a way to stop.
 */
interface TetheringController {

    fun getConnection(): Completable
    fun stop()
}
