/*
 * Tracks which work specs need one kind of constraint and tells a listener whether that constraint
 * currently holds for them. replaceMatchingWorkSpecs filters specs through isWorkSpecConstrained
 * and subscribes to the tracker only while some match. onConstraintChanged stores each new value
 * and reports it. Subclasses decide through isValueConstrained whether a value blocks work.
 */
package app.constraints

import work.model.WorkSpec
import work.trackers.ConstraintTracker

abstract class ConstraintController<T> : l3.a_2<T> {
    interface ConstraintListener {
        fun onConstraintsMet(workSpecs: List<WorkSpec>)
        fun onConstraintsUnmet(workSpecs: List<WorkSpec>)
    }

    private val tracker: ConstraintTracker<T>
    private var currentValue: T? = null
    private val matchingWorkSpecs: MutableList<WorkSpec> = mutableListOf()
    /**
     * Rebuilt from matchingWorkSpecs on each replacement so isConstrained can test ids.
     */
    private val matchingWorkSpecIds: MutableList<String> = mutableListOf()
    private var listener: ConstraintListener? = null


    constructor(tracker: ConstraintTracker<T>) {
        this.tracker = tracker
    }

    private fun notifyListener(listener: ConstraintListener?, value: T?) {
        if (!matchingWorkSpecs.isNotEmpty() || listener == null) {
            return
        }

        // Unmet while no value is known yet or the current value is constrained
        if (value != null && !isValueConstrained(value)) {
            listener.onConstraintsMet(matchingWorkSpecs)
        } else {
            listener.onConstraintsUnmet(matchingWorkSpecs)
        }
    }

    override fun onConstraintChanged(value: T) {
        currentValue = value
        notifyListener(listener, value)
    }

    fun isConstrained(workSpecId: String): Boolean {
        // Before the tracker reports any value, nothing counts as constrained.
        val value: T = currentValue ?: return false

        if (!isValueConstrained(value)) {
            return false
        }

        // A constrained value blocks only ids from the last replacement.
        return matchingWorkSpecIds.contains(workSpecId)
    }

    fun replaceMatchingWorkSpecs(workSpecs: MutableIterable<WorkSpec>) {
        matchingWorkSpecs.clear()
        matchingWorkSpecIds.clear()
        for (workSpec in workSpecs) {
            if (isWorkSpecConstrained(workSpec)) {
                matchingWorkSpecs.add(workSpec)
            }
        }
        for (spec in matchingWorkSpecs) {
            matchingWorkSpecIds.add(spec.id)
        }

        // Unsubscribes when nothing matches and subscribes otherwise, then reports the current
        // value at once; a null value reports unmet.
        if (matchingWorkSpecs.isEmpty()) {
            tracker.removeListener(this)
        } else {
            tracker.addListener(this)
        }
        notifyListener(listener, currentValue)
    }

    fun clearMatchingWorkSpecs() {
        // Touches the tracker only when specs were held, and sends no listener callback.
        if (!matchingWorkSpecs.isEmpty()) {
            matchingWorkSpecs.clear()
            matchingWorkSpecIds.clear()
            tracker.removeListener(this)
        }
    }

    fun setListener(listener: ConstraintListener?) {
        // Setting the same listener again sends nothing; a new one receives the current state
        // right away.
        if (this.listener != listener) {
            this.listener = listener
            notifyListener(listener, currentValue)
        }
    }

    abstract fun isValueConstrained(value: T): Boolean
    abstract fun isWorkSpecConstrained(workSpec: WorkSpec): Boolean
}
