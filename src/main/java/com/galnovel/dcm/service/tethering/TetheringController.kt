package com.galnovel.dcm.service.tethering

import lw.b_2

/**
 * Gives callers the current b_2 through getConnection and a way to stop.
 */
interface TetheringController {

    fun getConnection(): b_2
    fun stop()
}
