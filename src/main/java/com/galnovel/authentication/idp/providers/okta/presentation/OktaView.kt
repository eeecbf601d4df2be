/*
 * Callbacks the presenter uses to update the Okta screen. A null error message clears the error.
 */
package com.galnovel.authentication.idp.providers.okta.presentation

interface OktaView {
    fun setErrorMessage(message: String? = null)
    fun setLoading(loading: Boolean)
    fun finishWithResult(clientId: String?, orgUrl: String?)
    fun setOrgUrl(oktaOrgUrl: String)
}
