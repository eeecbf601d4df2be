/*
 * Callback that receives the removed SIM's serial number, MCC and MNC.
 */
package sim.listener

interface SimRemovedListener {
    fun onSimRemoved(serialNumber: String, mcc: String, mnc: String)
}
