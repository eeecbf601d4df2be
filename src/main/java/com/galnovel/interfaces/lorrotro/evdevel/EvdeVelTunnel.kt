/*
 * Contract for a startable and stoppable tunnel whose four-state lifecycle is reported to
 * registered listeners, with start and stop returning a Boolean.
 */
package com.galnovel.interfaces.lorrotro.evdevel

interface EvdeVelTunnel {

    fun interface StateListener {

        fun onStateChanged(state: State)
    }

    enum class State {
        STOPPED, STARTING, STARTED, STOPPING;

        fun isStartedOrStarting() = this == STARTED || this == STARTING
    }

    fun addStateListener(stateListener: StateListener)

    fun start(): Boolean

    fun stop(): Boolean

    fun getState(): State

    fun isRunning(): Boolean
}
