package dt

import et.AppInfoResult
import io.reactivex.Single

/** The app's own information, for the network diagnostics report. */
fun interface AppInfoSource {
    fun getAppInfo(): Single<AppInfoResult>
}
