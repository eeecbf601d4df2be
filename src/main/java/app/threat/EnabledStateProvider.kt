/*
 * Supplies an enabled flag as an RxJava Single that emits one Boolean.
 */
package app.threat

import io.reactivex.rxjava3.core.Single

interface EnabledStateProvider {
    fun getEnabledState() : Single<Boolean>
}
