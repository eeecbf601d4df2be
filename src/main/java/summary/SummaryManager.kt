package summary

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import progress.ProgressTask
import progress.SingleProgressTask

/**
 * Loads the dashboard's summary, reporting its progress. The summary's sources, the data usage
 * and risk reports, have no API in this tree, so the task completes without a report.
 */
class SummaryManager : SingleProgressTask<SummaryReport>() {

    fun subscribe(observer: Observer<SummaryReport>, progressObserver: Observer<ProgressTask.ProgressUpdate>) =
        execute(observer, progressObserver)

    override fun createTask(): Observable<SummaryReport> = Observable.empty()

    override fun getTotalCount() = 1
}
