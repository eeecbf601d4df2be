package summary

import app.riskreport.RiskReportApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import progress.ProgressTask
import progress.SingleProgressTask

/**
 * Loads the dashboard's summary, reporting its progress: the device's risk report from the
 * backend. The data usage part comes with data management's usage screens.
 */
class SummaryManager(private val riskReportApi: RiskReportApi) : SingleProgressTask<SummaryReport>() {

    fun subscribe(observer: Observer<SummaryReport>, progressObserver: Observer<ProgressTask.ProgressUpdate>) =
        execute(observer, progressObserver)

    override fun createTask(): Observable<SummaryReport> =
        Observable.fromCallable { SummaryReport(null, riskReportApi.getRiskReport().blockingGet()) }
            .subscribeOn(Schedulers.io())
            .compose(progressTransformer())

    override fun getTotalCount() = 1
}
