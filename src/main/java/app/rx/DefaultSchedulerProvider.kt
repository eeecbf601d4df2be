package app.rx

import jx.b_2
import jx.d_2
import jx.e_2
import jx.q_2
import jx.u_2
import jx.v_2

/**
 * Default [SchedulerProvider] implementation.
 */
class DefaultSchedulerProvider : SchedulerProvider {
    /**
     * Built on first use and then reused, so every getScheduler() call returns the same
     * transformer instance.
     */
    private val schedulerLazy = lazy {
        e_2 { subscribeOnIo(it) }
    }

    /**
     * Applies the shared schedulers to the upstream observable.
     */
    private fun <T> applyIoSchedulers(upstream: q_2<T>): u_2<T> {
        return upstream.o(cy.a_2.a())
                .l(ix.b_2.e())
    }

    /**
     * Applies the shared schedulers to the upstream completable.
     */
    private fun subscribeOnIo(completable: b_2): d_2 {
        return completable.k(cy.a_2.a())
                .g(ix.b_2.e())
    }

    private fun resolveScheduler(): e_2 {
        return schedulerLazy.value
    }

    /**
     * Composes the transformer with [applyIoSchedulers].
     */
    override fun <T> composeTransformer(): v_2<T, T> {
        // Unlike getScheduler(), this builds a new transformer on every call, since each is typed
        // to its own T.
        return v_2<T, T> { applyIoSchedulers(it) }
    }

    /**
     * Provides the lazily created completable transformer.
     */
    override fun getScheduler(): e_2 {
        return resolveScheduler()
    }
}
