/*
 * Holds a mutable flag that starts false and that ShutdownReceiver sets to true on device
 * shutdown.
 */
package app.receiver2

class ShutdownStateInfo {

    var shuttingDown = false

}
