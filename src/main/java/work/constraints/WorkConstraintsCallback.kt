package work.constraints

import model.WorkSpec

/**
 * Listener for changes in work constraint states.
 */
interface WorkConstraintsCallback {
    fun onAllConstraintsMet()

    /**
     * Receives the work specs affected by a constraint state change.
     */
    fun onConstraintsChanged(workSpecs: Iterable<WorkSpec>);
}
