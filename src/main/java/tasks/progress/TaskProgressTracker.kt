/*
 * Tracks the completion of a fixed set of expected tasks and reports the completed fraction to an
 * optional listener. setTasks starts a new round. A duplicate or unexpected completion is logged
 * and resets the tracker.
 */
package tasks.progress

import app.logging.Logger
import branding.BrandingState

class TaskProgressTracker<TaskType> {

    private var listener: ProgressListener? = null
    private var expectedTasks: Set<TaskType> = setOf()
    private var completedTasks: MutableSet<TaskType> = mutableSetOf()

    private fun isValidCompletion(task: TaskType): Boolean {
        if (completedTasks.contains(task)) {
            Logger.logThrowable(BrandingState.LOADING, IllegalStateException("Task is already completed $task"))
            return false
        }
        if (!expectedTasks.contains(task)) {
            Logger.logThrowable(BrandingState.LOADING, IllegalStateException("Unexpected task completed $task"))
            return false
        }
        return true
    }

    fun reset() {
        listener?.onReset()
        // Clearing the expected set means every later completion is rejected until setTasks is
        // called again.
        setTasks(setOf())
    }

    fun onTaskCompleted(task: TaskType) {
        if (isValidCompletion(task)) {
            completedTasks.add(task)
            // With three expected tasks, the second valid completion reports 2/3, about 0.67. An
            // empty expected set never reaches this line, because every task is then unexpected.
            listener?.onProgress(completedTasks.size.toFloat() / expectedTasks.size)
        } else {
            reset()
        }
    }

    fun setListener(progressListener: ProgressListener?) {
        listener = progressListener
    }

    fun setTasks(tasks: Iterable<TaskType>) {
        expectedTasks = tasks.toSet()
        completedTasks.clear()
    }

    interface ProgressListener {
        fun onReset()

        fun onProgress(percentage: Float)
    }
}
