/*
 * Runs the main status screen: a pager of status cards, a pull-up summary sheet with a blur
 * overlay, a swipe-to-refresh container and a notifications menu item. User input goes to
 * MainViewModel: refreshes, page changes, sheet link clicks, snackbar actions, menu taps and
 * lifecycle callbacks. What the view model's flows emit is drawn back onto the views. One-shot
 * UiEvent values become navigation to other screens, each with its own enter/exit animation. The
 * binding must be created in onCreate before views are wired and flows collected, and the menu
 * item reference exists only after onCreateOptionsMenu has run.
 */
package com.galnovel.main.main.presentation

import alerts.AlertState
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.galnovel.interfaces.capabilities.preconditions.Precondition
import com.galnovel.interfaces.navigation.NotificationTimelineActivityNavigation
import com.galnovel.interfaces.navigation.SecureNotificationTimelineActivityNavigation
import com.galnovel.interfaces.secure.omd.data.MaliciousApp
import com.galnovel.main.log.Feature
import com.galnovel.main.main.card.view.StatusCard
import com.galnovel.main.main.manager.MainError
import com.galnovel.main.main.presentation.MainViewModel.UiEvent
import com.galnovel.main.main.view.MainActivitySummary
import com.galnovel.main.main.view.MainSummaryPullUpView
import com.galnovel.main.main.view.animateBackground
import com.galnovel.uicommons.activities.ToolbarActivity
import com.galnovel.uicommons.dalravan.DalravanManager
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar
import com.galnovel.uicommons.loading.view.AnimatedProgressBar
import com.galnovel.uicommons.navigation.TransitionDirection
import databinding.ActivityMainBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import lifecycleutils.launchInLifecycle
import logging.FeatureLog
import mainres.R
import mainui.MainSnackbarUIDelegate
import mainui.SnackbarActionListener
import mainui.openThreatDetectionSettings
import mathutils.clamp
import navigation.BadgeControlActivityNavigation
import navigation.DataPolicyActivityNavigation
import navigation.InitActivityNavigation
import navigation.MitmAlertActivityNavigation
import navigation.NfcSettingsNavigation
import navigation.OmdAlertActivityNavigation
import navigation.ScanActivityNavigation
import navigation.UsageActivityNavigation
import status.SecurityStatus
import systemnavigation.BackgroundDataRestrictionNavigation
import systemnavigation.BatteryOptimizationRequestNavigation
import systemnavigation.NotificationSystemSettingsNavigation
import uires.R as UiR

class MainActivity : MainBaseActivity() {

    companion object {
        /**
         * With SINGLE_TOP plus CLEAR_TOP, launching this intent while an instance already sits in
         * the task finishes the activities above it and hands the intent to that instance instead
         * of creating a new one.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, MainActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
    }

    /**
     * Assigned in onCreate; any read before that, including from the listeners below, throws
     * because the property is lateinit.
     */
    lateinit var binding: ActivityMainBinding

    @Inject
    lateinit var mainSnackbarUIDelegate: MainSnackbarUIDelegate
    
    @Inject
    lateinit var initActivityNavigation: InitActivityNavigation

    @Inject
    lateinit var usageActivityNavigation: UsageActivityNavigation
    
    @Inject
    lateinit var dataPolicyActivityNavigation: DataPolicyActivityNavigation

    @Inject
    lateinit var badgeControlActivityNavigation: BadgeControlActivityNavigation

    @Inject
    lateinit var mitmAlertActivityNavigation: MitmAlertActivityNavigation

    @Inject
    lateinit var omdAlertActivityNavigation: OmdAlertActivityNavigation

    @Inject
    lateinit var scanActivityNavigation: ScanActivityNavigation

    @Inject
    lateinit var notificationTimelineActivityNavigation: NotificationTimelineActivityNavigation

    @Inject
    lateinit var secureNotificationTimelineActivityNavigation: SecureNotificationTimelineActivityNavigation

    @Inject
    lateinit var batteryOptimizationRequestNavigation: BatteryOptimizationRequestNavigation

    @Inject
    lateinit var backgroundDataRestrictionNavigation: BackgroundDataRestrictionNavigation

    @Inject
    lateinit var notificationSystemSettingsNavigation: NotificationSystemSettingsNavigation

    @Inject
    lateinit var nfcSettingsNavigation: NfcSettingsNavigation

    private val viewModel by viewModels<MainViewModel>()

    /**
     * Stays null until onCreateOptionsMenu runs, so icon updates that arrive earlier are dropped
     * by the safe call in updateMenuIcon.
     */
    private var statusMenuItem: MenuItem? = null

    /**
     * Slide progress from the pull-up sheet drives the blur and overlay, the sheet state gates
     * swipe-to-refresh, and link clicks open the matching screens.
     */
    private val pullUpListener = object : MainSummaryPullUpView.SummaryViewListener {

        override fun onSlide(offset: Float) {
            applySlideOffset(offset)
            // The overlay alpha follows the raw offset, while applySlideOffset clamps the blur
            // radius to its range.
            binding.overlay.alpha = offset
        }

        override fun onDataPolicyClicked() = openDataPolicy()

        override fun onStateChanged(state: Int) {
            // Pull-to-refresh works only while the sheet is fully collapsed, so a downward drag on
            // an open sheet moves the sheet instead of starting a refresh.
            binding.swipeContainer.isEnabled = state == BottomSheetBehavior.STATE_COLLAPSED
        }

        override fun onUsageClicked() = openUsage()

        override fun onSecurityClicked() = openSecureNotifications()

        override fun onThreatDetectionSettingsClicked() = openThreatDetectionSettings(this@MainActivity)
    }

    private val snackbarListener = object : SnackbarActionListener {
        override fun onRetry() = viewModel.onRetry()

        // The device-admin action reopens the init flow with only the DEVICE_ADMIN precondition.
        override fun onDeviceAdminAction() = openInitActivity(setOf(Precondition.DEVICE_ADMIN))
    }

    // Vertical center of the scan button relative to the top of the visible window frame
    private fun computeButtonOffset(): Int {
        val buttonCenterFromTop = binding.statusCardPager.getButtonCenterFromTop()
        val rect = Rect()
        window.decorView.getWindowVisibleDisplayFrame(rect)
        val statusBarHeight = rect.top
        // rect.top of the visible frame is the space above the app's content. For example, a
        // button center 600 px from the top with rect.top 72 gives an offset of 528.
        return buttonCenterFromTop - statusBarHeight
    }

    override fun getToolbar(): CobrandedToolbar = binding.toolbar

    override fun getProgressBar(): AnimatedProgressBar = binding.progress

    override fun getToolbarType(): ToolbarActivity.ToolbarType = ToolbarActivity.ToolbarType.MAIN

    /**
     * Picks a drawable resource for the notifications icon from the card's cobranded color: DANGER
     * gives the danger variant, every other color the highlighted one.
     */
    private fun cardIconColor(card: StatusCard): Int = when (binding.statusCardPager.getCardColor(card)) {
        DalravanManager.CobrandedColor.DANGER -> R.drawable.ic_notifications_danger
        else -> R.drawable.ic_notifications_highlighted
    }

    private fun setupViews() {
        binding.swipeContainer.apply {
            setOnRefreshListener { refreshData() }
            setColorSchemeResources(UiR.color.swipe_refresh)
        }

        binding.statusCardPager.apply {
            // Page scroll state and selection changes go straight to the view model, which tracks
            // the current card.
            c(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageScrollStateChanged(state: Int) = viewModel.onPageScrollStateChanged(state)
                override fun onPageSelected(position: Int) = viewModel.onPageSelected(position)
            })
            setGestureViewToIgnoreDuringSwipe(binding.swipeContainer)
        }

        // Tapping an indicator dot jumps the pager to that position.
        binding.pagerIndicator.setClickListener { selectCard(it) }

        binding.mainSummaryPullUpView.setSummaryViewListener(pullUpListener)

        // The blur covers the content while the sheet is pulled up, and tapping it collapses the
        // sheet.
        binding.blurView.setOnClickListener { onPullUpClick() }

    }

    private fun refreshData() = viewModel.onRefresh()

    private fun selectCard(position: Int) = binding.statusCardPager.setCurrentItem(position)

    private fun onPullUpClick() = binding.mainSummaryPullUpView.collapse()

    /**
     * System settings screens are launched with plain startActivity and keep the default
     * transition, unlike the app screens below.
     */
    private fun openBackgroundDataRestriction() {
        startActivity(backgroundDataRestrictionNavigation.createIntent())
    }

    private fun openBadgeControl() {
        startFromBottom(badgeControlActivityNavigation.getIntent())
    }

    private fun openBatteryOptimization() {
        startActivity(batteryOptimizationRequestNavigation.createIntent())
    }

    private fun openMitmAlert() {
        startFromBottom(mitmAlertActivityNavigation.getIntent())
    }

    fun openDataPolicy() {
        startFromRight(dataPolicyActivityNavigation.getIntent())
    }

    private fun openNfcSettings() {
        startActivity(nfcSettingsNavigation.getIntent())
    }

    private fun openNotificationSystemSettings() {
        startActivity(notificationSystemSettingsNavigation.createIntent())
    }

    private fun openNotificationTimeline() {
        startFromBottom(notificationTimelineActivityNavigation.createIntent(null))
    }

    fun openUsage() {
        startFromRight(usageActivityNavigation.getIntent())
    }

    fun openSecureNotifications() {
        startFromRight(secureNotificationTimelineActivityNavigation.createIntent(null))
    }

    private fun openOmdAlert(app: MaliciousApp) {
        FeatureLog.info(Feature.OMD, "Starting offline malware detection alert screen")
        startFromBottom(omdAlertActivityNavigation.createIntent(app))
    }

    private fun openInitActivity(preconditions: Set<Precondition>) {
        startFromBottom(initActivityNavigation.createIntent(preconditions))
    }

    private fun observeViewModel() {
        // Each flow gets its own launchInLifecycle block because collect suspends for as long as
        // its flow keeps emitting, so one block can serve only one flow.
        launchInLifecycle(this) { viewModel.uiEvent.collect { handleEvent(it) } }
        launchInLifecycle(this) { viewModel.errorFlow.collect { showError(it) } }
        launchInLifecycle(this) { viewModel.mainStateFlow.collect { showCardState(it) } }
        launchInLifecycle(this) { viewModel.summaryStateFlow.collect { showAlert(it) } }
        launchInLifecycle(this) { viewModel.cardsViewStateFlow.collect { showStatus(it) } }
        launchInLifecycle(this) { viewModel.loadingStateFlow.collect { setLoadingState(it) } }
        launchInLifecycle(this) { viewModel.progressFlow.collect { setAnimationProgress(it) } }
        launchInLifecycle(this) { viewModel.progressVisibleFlow.collect { setPullUpEnabled(it) } }
        launchInLifecycle(this) { viewModel.cardsViewStates.collect { showCards(it) } }
        launchInLifecycle(this) { viewModel.networkSummary.collect { showSummary(it) } }
    }

    private fun startScan() {
        FeatureLog.info(Feature.STATUS_UPDATE, "startScan")
        // The scan screen gets the scan button's vertical offset from computeButtonOffset. The
        // fade is applied right after startActivity so it belongs to this launch.
        startActivity(
            scanActivityNavigation.createIntent(
                computeButtonOffset()
            )
        )
        TransitionDirection.FADE_IN_OUT.apply {
            overridePendingTransition(enterAnim, exitAnim)
        }
    }

    private fun handleEvent(event: UiEvent?) {
        // Null values are ignored. For a real event, the view model is told it was handled before
        // the matching action runs.
        event?.let {
            viewModel.onEventHandled()
            when (it) {
                is UiEvent.FakeLoading -> showFakeLoading()
                is UiEvent.OpenInitScreen -> openInitActivity(it.preconditions)
                is UiEvent.OpenScan -> startScan()
                is UiEvent.OpenSecurity -> openSecureNotifications()
                is UiEvent.OpenDataPolicy -> openDataPolicy()
                is UiEvent.OpenBadgeControlScreen -> openBadgeControl()
                is UiEvent.OpenMitmAlertScreen -> openMitmAlert()
                is UiEvent.OpenOmdAlertScreen -> openOmdAlert(it.app)
                is UiEvent.OpenNotificationSettings -> openNotificationSystemSettings()
                is UiEvent.OpenNfcSettings -> openNfcSettings()
                is UiEvent.OpenRestrictionSettings -> openBackgroundDataRestriction()
                is UiEvent.OpenBatteryWhitelistingSettings -> openBatteryOptimization()
                is UiEvent.RefreshStatusCards -> refreshCurrentCard()
                is UiEvent.ClearSnackbarError -> dismissSnackbar()
            }
        }
    }

    // Redraws the pager, then the current card's background, and reports the current position
    private fun refreshCurrentCard() {
        binding.statusCardPager.adapter.notifyDataSetChanged()
        val currentItem = binding.statusCardPager.currentItem
        // getCard can return null for the position. Then the background stays as it is, but the
        // view model is still told the current position.
        val current = binding.statusCardPager.adapter.getCard(currentItem)
        current?.let { showCardBackground(it) }
        viewModel.onCardsRecreated(currentItem)
    }

    private fun showError(error: MainError?) {
        // Same pattern as handleEvent: a non-null error is acknowledged with onErrorShown, then
        // shown as a snackbar anchored to the swipe container.
        error?.let {
            viewModel.onErrorShown()
            mainSnackbarUIDelegate.showError(binding.swipeContainer, it)
        }
    }

    /**
     * Used for the alert, init, badge control and notification timeline screens; data policy,
     * usage and secure notifications use startFromRight instead.
     */
    private fun startFromBottom(intent: Intent) {
        startActivity(intent)
        val direction = TransitionDirection.BOTTOM_TO_TOP
        // overridePendingTransition comes after startActivity so the animation applies to the
        // launch just requested.
        overridePendingTransition(direction.enterAnim, direction.exitAnim)
    }

    private fun startFromRight(intent: Intent) {
        startActivity(intent)
        val direction = TransitionDirection.RIGHT_TO_LEFT
        overridePendingTransition(direction.enterAnim, direction.exitAnim)
    }

    private fun showCardBackground(card: StatusCard) {
        // When the pager returns no background for the card, the current background is left as it
        // is.
        val right = binding.statusCardPager.getCardBackground(card, dalravanManager)

        if (right != null) {
            // animateBackground runs in a coroutine on lifecycleScope, which is cancelled when the
            // activity is destroyed. The 250 is passed through unchanged.
            lifecycleScope.launch {
                binding.clMainContent.let { coordinator: CoordinatorLayout ->
                    animateBackground(coordinator, right, 250)
                }
            }
        }
    }

    private fun showStatus(status: SecurityStatus?) {
        status?.let { binding.mainSummaryPullUpView.setStatus(it) }
    }

    private fun setLoadingState(loading: Boolean) {
        with(binding) {
            if (loading) {
                progress.showLoading()
            } else {
                progress.hideLoading()
            }
            // The refresh spinner mirrors the loading flag, so it stops both after a
            // pull-to-refresh and after loading that started some other way.
            swipeContainer.isRefreshing = loading
        }
    }

    private fun showCardState(state: CardState) {
        // A state with no card changes neither the background nor the menu icon.
        state.card?.let { card ->
            showCardBackground(card)
            updateMenuIcon(state.hasNotifications, card)
        }
    }

    private fun updateMenuIcon(visible: Boolean, card: StatusCard) {
        // Without notifications the plain icon is used. With them, the icon follows the card
        // color, so a DANGER card shows the danger icon.
        val icon = if (visible) cardIconColor(card) else R.drawable.ic_notifications
        statusMenuItem?.setIcon(icon)
    }

    private fun showAlert(state: AlertState?) {
        state?.let { binding.mainSummaryPullUpView.setAlert(it) }
    }

    private fun showCards(cards: List<StatusCard>) {
        binding.statusCardPager.setCards(cards)
    }

    private fun setAnimationProgress(progress: Float) {
        binding.progress.setAnimatedProgress(progress)
    }

    private fun showSummary(summary: MainActivitySummary?) {
        summary?.let { binding.mainSummaryPullUpView.setSummary(it.summary, it.details) }
    }

    private fun setPullUpEnabled(enabled: Boolean) {
        binding.mainSummaryPullUpView.isEnabled = enabled
    }

    private fun dismissSnackbar() = mainSnackbarUIDelegate.dismiss()

    override fun hideProgress() {
        super.hideProgress()
        // Hiding progress through the base class also stops the swipe-to-refresh spinner.
        binding.swipeContainer.isRefreshing = false
    }

    fun applySlideOffset(offset: Float) {
        val isPulledUp = offset > 0f
        // The blur radius scales with the offset and is clamped: offset 0.4 gives 10, offset 1.2
        // gives 25, and any offset at or below 0 gives 0.
        binding.blurView.setBlurRadius(
            clamp(
                offset * 25f, 0f, 25f
            )
        )
        // At offset 0 or below, the blur view leaves the layout and sliding is switched back on.
        // Any positive offset shows the blur and turns sliding off, so the sheet drag and the
        // sliding layout are never both active.
        binding.blurView.visibility = if (!isPulledUp) View.GONE else View.VISIBLE
        getSlidingLayout().setSlidingEnabled(!isPulledUp)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The snackbar listener is set before any flow is collected, so errors shown later already
        // have their retry and device-admin actions wired.
        mainSnackbarUIDelegate.setListener(snackbarListener)
        binding = ActivityMainBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        // setupViews and observeViewModel both read binding, so they must follow its assignment
        // and setContentView.
        setupViews()
        observeViewModel()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        statusMenuItem = menu.findItem(R.id.action_notifications)
        // The view model is notified only after statusMenuItem is assigned, so card states
        // delivered from here on can update the icon.
        viewModel.onOptionsMenuCreated()
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_notifications -> {
                // The notifications action opens the timeline from the bottom and reports the item
                // as handled; other ids fall through to the base class.
                openNotificationTimeline()
                true
            }
            android.R.id.home -> {
                // The toolbar's home/up button is routed to onHomeSelected from the base classes.
                onHomeSelected()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        // The view model hears onStop before the base class stops. This is the reverse of onStart
        // and onResume, where super runs first.
        viewModel.onStop()
        super.onStop()
    }
}
