/*
 * Contract the Okta screen calls for start-up, form submission and teardown.
 */
package com.galnovel.authentication.idp.providers.okta.presentation

interface OktaPresenter {
    fun onBegin()
    fun onSubmitClick(orgUrl: String?)
    fun cancel()
}
