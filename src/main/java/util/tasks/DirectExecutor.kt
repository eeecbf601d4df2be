package util.tasks

import java.util.concurrent.Executor

/**
 * An executor which executes commands directly on the same thread on which it is requested.
 */
internal object DirectExecutor : Executor {

    /**
     * Runs the command inline on the calling thread, with no queueing or deferral.
     */
    override fun execute(command: Runnable) {
        command.run()
    }

}
