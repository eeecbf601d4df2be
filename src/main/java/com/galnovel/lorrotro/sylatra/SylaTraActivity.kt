/*
 * Shows connection check results on three summary cards and lets the user refresh them or collect
 * and share the data, with the presenter doing the work and calling back into the SylaTraView
 * methods here. Card one takes the network state and subtitle, card two the internet state and
 * title, and card three the access state and status text. Swipe refresh, the collect menu item and
 * card expansion go to the presenter, and share intents come back through shareExportData. The
 * presenter starts in onCreate once the binding exists and is disposed in onDestroy, where any
 * pending scroll callbacks are dropped too.
 */
package com.galnovel.lorrotro.sylatra

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galnovel.uicommons.activities.ToolbarActivity.NavigationStyle
import com.galnovel.lorrotro.sylatra.view.SylaTraSummaryCardView
import app.sylatra.ConnectionCheck
import app.sylatra.ConnectionCheckStatus
import app.network6.MenuIds
import app.network6.StringIds
import app.network6.ViewIds
import javax.inject.Inject
import kotlin.math.roundToInt
import uiresources.DimenRes
import uiresources.ThemeRes
import viewbinding.SylaTraBinding

class SylaTraActivity : BaseSylaTraActivity(), SylaTraView,
    SwipeRefreshLayout.OnRefreshListener {
    companion object {
        fun createIntent(context: Context): Intent =
            Intent(context, SylaTraActivity::class.java)
    }

    @Inject lateinit var presenter: SylaTraPresenter

    private lateinit var binding: SylaTraBinding
    private lateinit var collectingToast: Toast

    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The toast is kept in a field so that launchShareChooser can cancel it when the share
        // chooser opens, rather than leaving it on screen.
        collectingToast = Toast.makeText(this, StringIds.collectingToast, Toast.LENGTH_SHORT)
        binding = SylaTraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.swipeLayout.setOnRefreshListener(this)
        // This runs only after the binding and refresh listener are set up, because the
        // presenter's show callbacks write to binding views.
        presenter.onBegin()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(MenuIds.sylaTra, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        presenter.dispose()
        // The null token removes every pending callback, including delayed scrolls posted by
        // forwardScrollToCard, so none of them runs against a destroyed layout.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The collect item is handled here and returns true to consume the event; every other item
        // goes to the default handling.
        return if (item.itemId == ViewIds.collectData) {
            collectingToast.show()
            presenter.startCollecting()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onRefresh() {
        presenter.refresh()
        // The spinner is cleared at once, so it does not wait for the presenter's results to
        // arrive.
        binding.swipeLayout.isRefreshing = false
    }

    override fun getNavigationMode() = NavigationStyle.CLOSE

    override fun getToolbar() = binding.toolbar

    override fun showStatusText(statusTextStringId: Int) {
        binding.summaryCardThree.notifyCheckChanged(statusTextStringId)
    }

    override fun showSubtitle(subtitleStringId: Int) {
        binding.summaryCardOne.notifyCheckChanged(subtitleStringId)
    }

    override fun showTitle(titleStringId: Int) {
        binding.summaryCardTwo.notifyCheckChanged(titleStringId)
    }

    override fun showNetworkState(networkState: ConnectionCheckStatus) {
        binding.summaryCardOne.setSummaryState(networkState)
    }

    override fun showInternetState(internetState: ConnectionCheckStatus) {
        binding.summaryCardTwo.setSummaryState(internetState)
    }

    override fun showAccessState(accessState: ConnectionCheckStatus) {
        binding.summaryCardThree.setSummaryState(accessState)
    }

    override fun showAccessChecks(checks: List<ConnectionCheck>) {
        populateCard(binding.summaryCardThree, checks, "access_card")
    }

    override fun showInternetChecks(checks: List<ConnectionCheck>) {
        populateCard(binding.summaryCardTwo, checks, "internet_card")
    }

    override fun showNetworkChecks(checks: List<ConnectionCheck>) {
        populateCard(binding.summaryCardOne, checks, "network_card")
    }

    override fun shareExportData(sendIntent: Intent) {
        // runOnUiThread lets the presenter call this from any thread, because starting an activity
        // has to happen on the main thread; on the main thread it runs at once.
        runOnUiThread { launchShareChooser(sendIntent) }
    }

    private fun launchShareChooser(sendIntent: Intent) {
        collectingToast.cancel()
        startActivity(Intent.createChooser(sendIntent, null))
    }

    /**
     * Each call replaces the card's checks and listeners, and checkType is the name reported when
     * the card is expanded.
     */
    private fun populateCard(cardView: SylaTraSummaryCardView, checks: List<ConnectionCheck>, checkType: String) {
        cardView.also {
            it.setChecks(checks)
            it.visibility = View.VISIBLE
            it.setDetailsOnClickListener { issueTitle, issueMessage ->
                showIssueDialog(issueTitle, issueMessage)
            }
            it.onExpandListener = {
                presenter.trackCardExpanded(checkType)
                forwardScrollToCard(it)
            }
        }
    }

    private fun showIssueDialog(title: String, message: String) {
        // No dialog is built while the activity is finishing, since its window is about to go
        // away.
        if (!isFinishing) {
            AlertDialog.Builder(this, ThemeRes.alertDialog).run {
                setTitle("$title issue")
                setMessage(message)
                setPositiveButton("OK", null)
                show()
            }
        }
    }

    private fun forwardScrollToCard(card: SylaTraSummaryCardView) {
        // The scroll is delayed by the card's animation duration, so card.top is read after the
        // expand animation has settled the layout.
        handler.postDelayed({ scrollToCard(card) }, card.animationDuration)
    }

    private fun scrollToCard(card: SylaTraSummaryCardView) {
        // For example, with card.top at 800 px and an offset of 16.4 px, which rounds to 16, the
        // view scrolls to y = 784, leaving a small gap above the card.
        binding.scrollView.smoothScrollTo(0, card.top - resources.getDimension(DimenRes.scrollOffset).roundToInt())
    }
}
