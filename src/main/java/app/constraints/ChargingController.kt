/*
 * Holds charging work back while the tracked boolean is false, and selects only specs that require
 * charging.
 */
package app.constraints

import work.model.WorkSpec
import work.trackers.ConstraintTracker

class ChargingController : ConstraintController<Boolean> {
  constructor(tracker: ConstraintTracker<Boolean>) : super(tracker)

  fun invert(value: Boolean): Boolean {
    return !value
  }

  /**
   * For example, true gives false, so the work may run.
   */
  override fun isValueConstrained(value: Boolean): Boolean {
    return invert(value)
  }

  override fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean {
    return workSpec.constraints.requiresCharging
  }
}
