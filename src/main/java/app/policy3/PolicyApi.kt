package app.policy3

import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy
import g10.f_2
import lw.y_2

interface PolicyApi {
    /**
     * Fetches the resolved policy for the customer and device given in the path.
     */
    @f_2("user/v3/{customerId}/devices/{guid}/resolvedPolicy")
    fun getResolvedPolicy(): y_2<ResolvedPolicy>
}
