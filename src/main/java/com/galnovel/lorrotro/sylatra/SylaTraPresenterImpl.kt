/*
 * Drives the connection-check screen through three check managers: network, internet and access.
 * Access is used only while the access capability is enabled, and that capability is re-read from
 * the repository on every use. On begin, the presenter shows each category's checks on the view
 * and then starts their jobs. Refresh and dispose both cancel running checks, and refresh then
 * resets and restarts them. Export gathers the current results on the IO dispatcher, converts each
 * check to an export item, serializes the map to JSON and hands a share intent to the view.
 */
package com.galnovel.lorrotro.sylatra

import app.analytics2.AnalyticsLogger
import capabilities.CapabilitiesRepository
import app.sylatra.ConnChecksManager
import app.sylatra.ConnectionCheck
import app.vpn.ExportData.Check as ConnectivityCheck
import app.vpn.ExportDataFactory
import app.vpn.IntentFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.Logger
import omd.log.LogCategory

class SylaTraPresenterImpl(
  private val view: SylaTraView,
  private val serviceCapabilitiesRepository: CapabilitiesRepository,
  private val analyticsManager: AnalyticsLogger,
  private val mainDispatcher: CoroutineDispatcher,
  private val defaultDispatcher: CoroutineDispatcher,
  private val ioDispatcher: CoroutineDispatcher,
  private val accessChecksManager: ConnChecksManager,
  private val internetChecksManager: ConnChecksManager,
  private val networkCheckManager: ConnChecksManager,
  private val exportDataCollector: ExportDataFactory,
  private val exportDataNavigation: IntentFactory,
  private val englishSylaTraResultMapper: EnglishSylaTraResultMapper,
) : SylaTraPresenter {

  /**
   * Holds only the latest export coroutine. A second startCollecting call overwrites it, so
   * dispose can cancel only that one.
   */
  private var job = null as? Job

  private val isAccessAvailable: Boolean
    get() = serviceCapabilitiesRepository.getCapabilities().access.isEnabled

  override fun onBegin() {
    view.showInternetChecks(internetChecksManager.checks)
    view.showNetworkChecks(networkCheckManager.checks)
    if (isAccessAvailable) {
      view.showAccessChecks(accessChecksManager.checks)
    }
    startChecks()
  }

  override fun refresh() {
    // Cancelling before the reset stops old jobs from running against results that are being
    // cleared.
    cancelAllChecks()
    resetChecks()
    startChecks()
  }

  override fun trackCardExpanded(cardId: String) {
    analyticsManager.clickEvent("cc_wpa_card_expanded")
      .setStringParam("card_id", cardId)
      .send()
  }

  override fun startCollecting() {
    // The scope is created fresh on each call and is not tied to a lifecycle, so the stored job is
    // the only way to cancel it. shareExportData is called on ioDispatcher.
    job = CoroutineScope(ioDispatcher).launch {
      val exportData = buildExportData()
      val exportDataAsJson = exportDataCollector.exportAsJson(exportData)
      val intent = exportDataNavigation.createIntent(exportDataAsJson)
      view.shareExportData(intent)
    }
  }

  /** build Map<TestCategoryName, List<TestResultInfoInScreen>> */
  fun buildExportData(): Map<String, List<ConnectivityCheck>> {
    // For example, with access disabled and two network checks, the result has keys network and
    // internet, with two export items under network.
    return getCheckResults()
      .mapValues { (_, checks) ->
        checks.map { check -> check.toExportItem() }
      }
  }

  private fun getCheckResults(): Map<String, List<ConnectionCheck>> {
    val checks = mutableMapOf(
      "network" to networkCheckManager.checks,
      "internet" to internetChecksManager.checks,
    )
    // The access entry is added only when the capability is enabled, so exports never show
    // disabled access checks.
    if (isAccessAvailable) checks["access"] = accessChecksManager.checks
    return checks.toMap()
  }

  private fun ConnectionCheck.toExportItem(): ConnectivityCheck {
    // getResult() is called once per field. moreInfoInScreen is null whenever briefResult is null.
    return ConnectivityCheck(
      name = checkName,
      state = getResult().state.name,
      moreInfoInScreen = getResult().briefResult?.let { englishSylaTraResultMapper.describe(it) },
      moreInfoInDialog = getResult().detailedResult,
    )
  }

  private fun resetChecks() {
    internetChecksManager.resetChecks()
    // Access checks are reset even when access is disabled, unlike in startChecks.
    accessChecksManager.resetChecks()
    networkCheckManager.resetChecks()
  }

  private fun startChecks() {
    internetChecksManager.createChecksJob(mainDispatcher, defaultDispatcher)
    networkCheckManager.createChecksJob(mainDispatcher, defaultDispatcher)
    if (isAccessAvailable) accessChecksManager.createChecksJob(mainDispatcher, defaultDispatcher)
  }

  override fun dispose() {
    cancelAllChecks()
    job?.cancel()
  }

  private fun cancelAllChecks() {
    Logger.verbose(LogCategory.CC, "Canceling all checks")
    // Cancellation covers all three managers, regardless of the access capability.
    accessChecksManager.cancelChecks()
    internetChecksManager.cancelChecks()
    networkCheckManager.cancelChecks()
  }

  companion object
}
