/*
 * Declares one completion hook, onComplete, which takes no arguments and returns nothing.
 */
package com.galnovel.lorrotro.evrovia

interface NetworkDiagnosticsCallback {

    fun onComplete()
}
