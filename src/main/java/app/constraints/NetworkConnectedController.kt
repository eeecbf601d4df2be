/*
 * Matches work specs requiring a CONNECTED network and holds them back unless the network state is
 * both connected and validated.
 */
package app.constraints

import work.NetworkType
import work.constraints.NetworkState
import work.model.WorkSpec
import work.trackers.ConstraintTracker

class NetworkConnectedController : ConstraintController<NetworkState> {
    constructor(tracker: ConstraintTracker<NetworkState>) : super(tracker)

    override fun isValueConstrained(value: NetworkState): Boolean {
        // For example, connected but not validated gives true, so the work waits.
        return !value.isConnected || !value.isValidated
    }

    override fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkType === NetworkType.CONNECTED
    }
}
