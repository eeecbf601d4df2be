package app.rx

import jx.e_2
import jx.v_2

/**
 * Provides the transformers shared by Rx streams.
 */
interface SchedulerProvider {
    /**
     * Shared transformer for completables.
     */
    fun getScheduler(): e_2
    /**
     * Shared transformer for common constraints.
     */
    fun <T> composeTransformer(): v_2<T, T>
}
