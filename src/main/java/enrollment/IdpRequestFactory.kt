/*
 * Builds the provider-specific IdP request from a SeltaVel result and tags each request with the
 * device vendor name as its platform. Okta needs both an org URL and an access token, while Azure
 * needs only the token. Google sends that same token as its idToken.
 */
package enrollment

import app.device2.DeviceInfo
import capabilities.AuthProvider
import carrier.AzureSeltaVelResult
import carrier.GoogleSeltaVelResult
import carrier.IdpRequest
import carrier.OktaSeltaVelResult
import com.galnovel.interfaces.auth.data.SeltaVel

class IdpRequestFactory(
    private val devicePropertiesInfoProvider: DeviceInfo
) {
    /**
     * Required fields are asserted with !!, so a null in any of them throws a
     * NullPointerException. An unlisted provider throws IllegalArgumentException.
     */
    fun createRequest(seltaVel: SeltaVel): IdpRequest =
        when (seltaVel.idp) {
            AuthProvider.OKTA -> OktaSeltaVelResult(
                idp = seltaVel.idp,
                platform = devicePropertiesInfoProvider.getVendorName(),
                orgUrl = seltaVel.orgUrl!!,
                accessToken = seltaVel.accessToken!!
            )
            AuthProvider.AZURE -> AzureSeltaVelResult(
                idp = seltaVel.idp,
                platform = devicePropertiesInfoProvider.getVendorName(),
                accessToken = seltaVel.accessToken!!
            )
            AuthProvider.GOOGLE -> GoogleSeltaVelResult(
                idp = seltaVel.idp,
                platform = devicePropertiesInfoProvider.getVendorName(),
                idToken = seltaVel.accessToken!!
            )
            else -> throw IllegalArgumentException("Unknown idp type ${seltaVel.idp}")
        }
}
