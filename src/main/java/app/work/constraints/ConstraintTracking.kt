/*
 * Helpers that complete a WorkManager result future and report whether this call was the one that
 * completed it. A future that is already done keeps its value, so the helpers return false.
 */
package app.work.constraints

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

/**
 * The short name is passed through WorkManager's Logger prefixing, so log tags stay within
 * WorkManager's naming scheme.
 */
private val TAG = Logger.tagWithPrefix("ConstraintTrkngWrkr")

fun getTag(): String {
    return TAG
}

/**
 * The name says "is", but the call writes to the future: it sets the result from
 * ListenableWorker.Result.a().
 */
fun isSuccessResult(future: SettableFuture<ListenableWorker.Result>): Boolean {
    return future.isSuccessState()
}

/**
 * Also writes to the future, setting the result from ListenableWorker.Result.b().
 */
fun isFailureResult(future: SettableFuture<ListenableWorker.Result>): Boolean {
    return future.isFailureState()
}

private fun SettableFuture<ListenableWorker.Result>.isSuccessState(): Boolean {
    return set(ListenableWorker.Result.a())
}

private fun SettableFuture<ListenableWorker.Result>.isFailureState(): Boolean {
    return set(ListenableWorker.Result.b())
}
