/*
 * Maps inventory events to install events, copying the timestamp unchanged and folding three event
 * states into two install states.
 */
package mapping

import app.inventory.AppInstallations
import app.inventory2.Event

class EventMapper constructor() {
    fun mapEvent(event: Event): AppInstallations.InstallEvent =
        AppInstallations.InstallEvent(event.timestampMs, mapState(event.state))

    /**
     * Being a when expression over the enum, it stops compiling if a new EventState is added
     * without a branch here.
     */
    fun mapState(state: Event.EventState): AppInstallations.InstallState {
        return when (state) {
            Event.EventState.INSTALLED -> AppInstallations.InstallState.INSTALLED
            // Updates are reported as installs.
            Event.EventState.UPDATED -> AppInstallations.InstallState.INSTALLED
            Event.EventState.UNINSTALLED -> AppInstallations.InstallState.UNINSTALLED
        }
    }
}
