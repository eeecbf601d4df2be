/*
 * Picks the firewall source at call time from the device check. Only the chosen lazy provider is
 * resolved, so the other one is not constructed.
 */
package app.knox

import device.DeviceChecks

interface FirewallSourceFactory {

    companion object Factory {

        fun selectSource(
            knoxObjectCreator: dagger.Lazy<KnoxFirewallSource>,
            genericObjectCreator: dagger.Lazy<NullFirewallSource>
        ): FirewallSource {
            return if (DeviceChecks.isKnoxDevice()) {
                knoxObjectCreator.get()
            } else {
                genericObjectCreator.get()
            }
        }
    }
}
