package deviceinfo.api

import additionalinfo.AdditionalInfo
import g10.f_2

/**
 * A suspend function, so it must be called from a coroutine.
 */
interface AdditionalInfoApi {
    @f_2("v1/additionalInfo/{customerId}/devices/{guid}")
    suspend fun fetchAdditionalInfo(): AdditionalInfo
}
