/*
 * Single callback for reacting to the app start event.
 */
package com.galnovel.main.main

interface MainListener {
    fun onAppStart()
}
