/*
 * Stand-in for MSAL's claims request (com.microsoft.identity.client:msal; see PublicClientApplication).
 */
package com.microsoft.identity.client.claims

class ClaimsRequest private constructor(val json: String) {
    companion object {
        @JvmStatic
        fun getClaimsRequestFromJsonString(json: String) = ClaimsRequest(json)
    }
}
