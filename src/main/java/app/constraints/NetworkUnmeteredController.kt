/*
 * Matches work specs that need an unmetered network and holds them back while the network is
 * disconnected or metered.
 */
package app.constraints

import android.os.Build
import work.NetworkType
import work.constraints.NetworkState
import work.model.WorkSpec
import work.trackers.ConstraintTracker

class NetworkUnmeteredController : ConstraintController<NetworkState> {

    constructor(tracker: ConstraintTracker<NetworkState>) : super(tracker)

    override fun isValueConstrained(value: NetworkState): Boolean {
        // Don't allow when either: network is disconnected or network is metered.
        return !value.isConnected || value.isMetered
    }

    override fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean {
        val type: NetworkType = workSpec.constraints.requiredNetworkType
        // TEMPORARILY_UNMETERED counts only on API level R and above; on older levels such specs
        // are not matched here.
        return type === NetworkType.UNMETERED ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                type === NetworkType.TEMPORARILY_UNMETERED)
    }

}
