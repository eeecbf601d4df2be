package datamanagement

import io.reactivex.rxjava3.core.Observable

/** The data usage texts that the main screen's summary shows. */
interface DataUsageRepository {
    fun observeDataUsage(): Observable<DataManagementDataWrapper>
}
