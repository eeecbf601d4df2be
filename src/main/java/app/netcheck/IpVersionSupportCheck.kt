/*
 * Turns the classifier's IP-support verdict into a check result. Dual-stack, IPv4-only and
 * IPv6-only all pass and differ only in the string id they attach. Only FAIL, which the classifier
 * returns when it finds no DNS servers, reports FAILED and logs cc_ip_support_failed.
 */
package app.netcheck

import app.sylatra.SylaTraCheckStateHolder as CheckStateHolder
import app.sylatra.ConnectivityCheck
import app.sylatra.ConnectionCheckStatus as ConnectivityCheckStatus
import app.sylatra.ErrorCodeResult
import omd.log.LogCategory
import app.logging.Logger
import app.netcheck.NetworkIpVersionSupportClassifier.NetworkIpSupport

class IpVersionSupportCheck(
    private val networkIpVersionSupportClassification: NetworkIpVersionSupportClassifier,
    private val networkCheckActivityLogger: NetworkCheckActivityLogger,
    private val ipVersionSupportResourceProvider: IpVersionSupportResourceProvider,
) : ConnectivityCheck {

    private fun buildResult(code: Int): CheckStateHolder = CheckStateHolder(
        ConnectivityCheckStatus.PASSED,
        ErrorCodeResult(code),
    )

    /**
     * Perform the check.
     */
    override suspend fun performCheck(): CheckStateHolder {
        val networkIpSupport = networkIpVersionSupportClassification.getIpSupport()
        Logger.verbose(LogCategory.CC, "Network is: $networkIpSupport")

        // The when covers every NetworkIpSupport value with no else branch, so adding a new enum
        // value stops this from compiling until that value is handled here.
        return when (networkIpSupport) {
            NetworkIpSupport.DUAL_STACK -> buildResult(ipVersionSupportResourceProvider.dualStackStringId)
            NetworkIpSupport.IPV4_ONLY -> buildResult(ipVersionSupportResourceProvider.ipv4OnlyStringId)
            NetworkIpSupport.IPV6_ONLY -> buildResult(ipVersionSupportResourceProvider.ipv6OnlyStringId)
            NetworkIpSupport.FAIL -> {
                networkCheckActivityLogger.logIpSupportFailed()
                CheckStateHolder(
                    ConnectivityCheckStatus.FAILED,
                    ErrorCodeResult(ipVersionSupportResourceProvider.failStringId),
                )
            }
        }
    }

    override val timeoutMillis = 10000L
}
