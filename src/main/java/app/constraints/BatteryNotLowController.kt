/*
 * Holds battery-not-low work back while the tracked boolean is false, and selects only specs
 * requiring battery not low.
 */
package app.constraints

import work.model.WorkSpec
import work.trackers.ConstraintTracker

class BatteryNotLowController : ConstraintController<Boolean> {
    constructor(tracker: ConstraintTracker<Boolean>) : super(tracker)

    fun invert(value: Boolean): Boolean {
        return !value
    }

    /**
     * For example, false gives true, so matching work waits.
     */
    override fun isValueConstrained(value: Boolean): Boolean {
        return invert(value)
    }

    override fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresBatteryNotLow
    }
}
