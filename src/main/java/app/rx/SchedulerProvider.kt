package app.rx

import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.SingleTransformer

/**
 * Provides the transformers shared by Rx streams.
 */
interface SchedulerProvider {
    /**
     * Shared transformer for completables.
     */
    fun getScheduler(): CompletableTransformer
    /**
     * Shared transformer for common constraints.
     */
    fun <T : Any> composeTransformer(): SingleTransformer<T, T>
}
