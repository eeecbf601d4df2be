/*
 * Two-method contract for starting and stopping, with no implementation given here.
 */
package com.galnovel.main.service.permanent

interface PermanentServiceControl {
    fun start()
    fun stop()
}
