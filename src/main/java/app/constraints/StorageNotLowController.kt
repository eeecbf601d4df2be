/*
 * Holds storage-not-low work back while the tracked boolean is false, and selects specs by their
 * requiresStorageNotLow flag.
 */
package app.constraints

import work.model.WorkSpec

class StorageNotLowController : ConstraintController<Boolean> {

    constructor(tracker: n3.c_2) : super(tracker)

    fun invert(value: Boolean): Boolean {
        return !value
    }

    override fun isValueConstrained(value: Boolean): Boolean {
        return invert(value)
    }

    override fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiresStorageNotLow
    }
}
