/*
 * Reads the install referrer URI and reports whether it marks an activation that names a package
 * to return to. discover waits up to one second for the provider's referrer and reads two query
 * parameters. It turns a timeout, a RemoteException or a referrer state error into an unsuccessful
 * Result.
 */
package activation.discovery

import android.os.RemoteException
import com.galnovel.enrollment.activation.data.manager.conditionallaunch.InstallReferrerProvider
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withTimeoutOrNull

class ConditionalLaunchActivationDiscovery(
    private val installReferrerProvider: InstallReferrerProvider
) {
    data class Result(
        val success: Boolean,
        val packageName: String? = null
    )

    suspend fun discover(): Result {
        return try {
            // withTimeoutOrNull yields null after 1000 ms, and the null-safe reads below turn that
            // into a failed Result.
            val uri = withTimeoutOrNull(1000) {
                installReferrerProvider.fetchReferrerUri().await()
            }
            val isIntuneActivation = uri?.getBooleanQueryParameter("intune_activation", false) ?: false
            val returningPackage = uri?.getQueryParameter("intune_returning_package")
            // Success needs both the activation flag and a non-null returning package; a flag
            // without a package still fails.
            if (isIntuneActivation && returningPackage != null) {
                Result(success = true, packageName = returningPackage)
            } else {
                Result(success = false)
            }
        } catch (e: RemoteException) {
            Result(success = false)
        } catch (e: InstallReferrerProvider.ReferrerStateError) {
            Result(success = false)
        }
    }

    companion object
}
