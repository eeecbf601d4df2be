/*
 * Puts Rx streams onto the io scheduler and delivers their results on the Android main thread, for
 * Single and Completable alike. The completable transformer is built once on first use and then
 * shared, while composeTransformer makes a new single transformer on every call.
 */
package app.rx

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.CompletableTransformer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.core.SingleTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Default [SchedulerProvider] implementation.
 */
class DefaultSchedulerProvider : SchedulerProvider {
    /**
     * Kotlin lazy is synchronized by default, so concurrent first calls still get one instance.
     */
    private val schedulerLazy = lazy {
        CompletableTransformer { subscribeOnIo(it) }
    }

    /**
     * Applies the shared schedulers to the upstream single.
     */
    private fun <T : Any> applyIoSchedulers(upstream: Single<T>): SingleSource<T> {
        // subscribeOn picks where upstream work runs, and observeOn moves downstream emissions to
        // the main thread.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Applies the shared schedulers to the upstream completable.
     */
    private fun subscribeOnIo(completable: Completable): CompletableSource {
        return completable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    private fun resolveScheduler(): CompletableTransformer {
        return schedulerLazy.value
    }

    /**
     * Composes the transformer with [applyIoSchedulers].
     */
    override fun <T : Any> composeTransformer(): SingleTransformer<T, T> {
        // A fresh transformer each call, since T varies by caller.
        return SingleTransformer<T, T> { applyIoSchedulers(it) }
    }

    /**
     * Provides the lazily created completable transformer.
     */
    override fun getScheduler(): CompletableTransformer {
        return resolveScheduler()
    }
}
