package app.knox

import device.DeviceChecks

interface FirewallSourceFactory {

    companion object Factory {

        fun selectSource(
            knoxObjectCreator: zv.a_2<KnoxFirewallSource>,
            genericObjectCreator: zv.a_2<NullFirewallSource>
        ): FirewallSource {
            // Both creators are passed in, but get() is called on only the chosen one.
            return if (DeviceChecks.isKnoxDevice()) {
                knoxObjectCreator.get()
            } else {
                genericObjectCreator.get()
            }
        }
    }
}
