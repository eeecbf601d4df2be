/*
 * Callbacks for BraroRia readiness and per-package application change events.
 */
package telnovio.work

interface InstallEventListener {
    fun onBraroRiaReady()
    fun onAppChanged(packageName: String, applicationEvent: String)
}
