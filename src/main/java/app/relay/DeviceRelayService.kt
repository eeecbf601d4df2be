package app.relay

import app.report.Status
import c10.s_2
import g10.a_2
import g10.o_2
import qz.e0_2

interface DeviceRelayService {

    @o_2("/v1/status/{guid}")
    suspend fun getStatus(@a_2 status: Status): s_2<e0_2>
}
