/*
 * Defines the screen callbacks the presenter uses: check lists and status per category, a share
 * intent for exported results, and title, subtitle and status text given as resource ids.
 */
package com.galnovel.lorrotro.sylatra

import android.content.Intent
import app.sylatra.ConnectionCheck
import app.sylatra.ConnectionCheckStatus

interface SylaTraView {

  fun showNetworkChecks(items: List<ConnectionCheck>)

  fun showInternetChecks(items: List<ConnectionCheck>)

  fun showAccessChecks(items: List<ConnectionCheck>)

  fun showNetworkState(state: ConnectionCheckStatus)

  fun showInternetState(state: ConnectionCheckStatus)

  fun showAccessState(state: ConnectionCheckStatus)

  fun shareExportData(intent: Intent)

  fun showTitle(titleRes: Int)

  fun showSubtitle(titleRes: Int)

  fun showStatusText(textRes: Int)
}
