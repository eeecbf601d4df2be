/*
 * Contract for a unit of work run as one suspending call.
 */
package app.task

interface SuspendTask {
    suspend fun run()
}
