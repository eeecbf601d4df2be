package summary

import app.riskreport.RiskReportApi
import datamanagement.DataUsageRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import progress.ProgressTask
import progress.SingleProgressTask

/**
 * Loads the dashboard's summary, reporting its progress: the data plan's figures for the billing
 * period (none when the device has no data policy) and the device's risk report from the backend.
 */
class SummaryManager(private val dataUsageRepository: DataUsageRepository, private val riskReportApi: RiskReportApi) :
    SingleProgressTask<SummaryReport>() {

    fun subscribe(observer: Observer<SummaryReport>, progressObserver: Observer<ProgressTask.ProgressUpdate>) =
        execute(observer, progressObserver)

    override fun createTask(): Observable<SummaryReport> =
        Observable.fromCallable {
            SummaryReport(dataUsageRepository.observeDataUsage().firstElement().onErrorComplete().blockingGet(),
                riskReportApi.getRiskReport().blockingGet())
        }
            .subscribeOn(Schedulers.io())
            .compose(progressTransformer())

    override fun getTotalCount() = 1
}
