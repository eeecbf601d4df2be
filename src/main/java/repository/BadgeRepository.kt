/*
 * Wraps the BadgeApi calls, turning transport failures into BadgeNetworkException and checking the
 * configuration response before mapping it to ConfigurationDetails. It keeps no state between
 * calls.
 */
package repository

import com.galnovel.badge.data.api.BadgeApi
import com.galnovel.badge.data.api.request.CredentialsReportRequest
import com.galnovel.badge.data.storage.ConfigurationDetails
import com.galnovel.badge.manager.BadgeMalformedResponseException
import com.galnovel.badge.manager.BadgeNetworkException
import java.io.IOException

/**
 * The badge's backend: its configuration (the issuer's address, the mobile-keys application and
 * the risk threshold) and the report of the credentials on this device.
 */
class BadgeRepository internal constructor(private val badgeApi: BadgeApi) {
    suspend fun fetchConfigurationDetails(): ConfigurationDetails {
        // An I/O failure and an HTTP error status both become BadgeNetworkException, and the HTTP
        // case keeps the code in its message, e.g. "refused: 503".
        val response = try {
            badgeApi.getConfigurationDetails()
        } catch (e: IOException) {
            throw BadgeNetworkException("Configuration details could not be fetched", e)
        } catch (e: retrofit2.HttpException) {
            throw BadgeNetworkException("Configuration details were refused: ${e.code()}", e)
        }
        val baseUrl = response.zalmeliaBaseUrl
        val origoUuid = response.origoUuid
        // A response that lacks either the issuer address or the application id is rejected whole.
        if (baseUrl == null || origoUuid == null) {
            throw BadgeMalformedResponseException("Configuration details lack the issuer or the application: $response")
        }
        // The threshold counts only when riskLevelEnabled is exactly true, so a false or null flag
        // gives a null threshold even if one was sent.
        val threshold = response.riskLevelThreshold?.takeIf { response.riskLevelEnabled == true }
        // Maps the API's risk level to BadgeRiskScore by constant name; a name with no matching
        // constant makes valueOf throw.
        return ConfigurationDetails(baseUrl, origoUuid, threshold?.let { ConfigurationDetails.BadgeRiskScore.valueOf(it.name) })
    }

    /** Whether the backend took the report. */
    suspend fun reportCredentials(email: String?): Boolean = try {
        // Here an HTTP error status gives false through isSuccessful, and only an I/O failure
        // raises BadgeNetworkException.
        badgeApi.reportCredentials(CredentialsReportRequest(email)).isSuccessful
    } catch (e: IOException) {
        throw BadgeNetworkException("Credentials report could not be sent", e)
    }
}
