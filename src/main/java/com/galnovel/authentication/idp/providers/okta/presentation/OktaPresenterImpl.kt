/*
 * Drives the Okta organisation screen. On start it prefills the URL from an app restriction. On
 * submit it fetches the organisation on the IO dispatcher and updates the view on the main
 * dispatcher. At most one fetch job is tracked, and cancel stops it.
 */
package com.galnovel.authentication.idp.providers.okta.presentation

import api.ApiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.okta.OktaOrganisationRepository
import fr.ResourceStringProvider
import app.restrictions2.RestrictionsManager
import resources.StringResources

class OktaPresenterImpl(
    private val view: OktaView,
    private val oktaOrganisationRepository: OktaOrganisationRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher,
    private val resourceManager: ResourceStringProvider,
    private val appRestrictionsRetriever: RestrictionsManager
) : OktaPresenter {
    /**
     * The fetch started by the latest submit. A new submit cancels the previous one.
     */
    private var activeJob: Job? = null

    private fun loadSavedOrgUrl() {
        // A missing or blank OKTA_ORG_URL restriction leaves the input unchanged.
        appRestrictionsRetriever
            .getRestriction(RestrictionsManager.RestrictionKey.OKTA_ORG_URL)
            ?.takeIf { !it.isBlank() }
            ?.let(view::setOrgUrl)
    }

    override fun onBegin() {
        loadSavedOrgUrl()
    }

    override fun onSubmitClick(orgUrl: String?) {
        if (orgUrl == null) {
            view.setErrorMessage(resourceManager.getString(StringResources.ORG_URL_REQUIRED))
            return
        }

        // Cancelling first means a slow earlier request cannot deliver its result after a newer
        // submit.
        activeJob?.cancel()
        activeJob = CoroutineScope(mainDispatcher).launch {
            view.setLoading(true)

            when (val result = withContext(ioDispatcher) { oktaOrganisationRepository.fetchOrganisation(orgUrl) }) {
                is ApiResult.Success -> {
                    // Loading is left on here, because the view finishes on success.
                    view.finishWithResult(result.data.clientId, result.data.orgUrl)
                }

                is ApiResult.Error -> {
                    // A null error message falls back to the generic error string, and loading is
                    // then switched off so the user can retry.
                    view.setErrorMessage(
                        result.message ?: resourceManager.getString(
                            StringResources.GENERIC_ERROR
                        )
                    )
                    view.setLoading(false)
                }
            }
        }
    }

    override fun cancel() {
        activeJob?.cancel()
    }
}
