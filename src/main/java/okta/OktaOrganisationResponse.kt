package okta

/**
 * The backend's answer for an Okta organisation: the client id that the app signs in with, and
 * the org's URL.
 */
data class OktaOrganisationResponse(val clientId: String?, val orgUrl: String?)
