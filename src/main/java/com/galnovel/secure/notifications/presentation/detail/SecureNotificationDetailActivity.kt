/*
 * Shows one secure notification's detail as a list. The notification comes either from the
 * launching intent or from a lookup by timeline id. The companion builds the two kinds of launch
 * intent. onCreate inflates the layout, sets up the RecyclerView, passes the intent's extras to
 * the view model and then subscribes to its live data. The activity renders what the view model
 * publishes: the detail, loading state, progress, error messages and events. Each message or event
 * is cleared before it is acted on.
 */
package com.galnovel.secure.notifications.presentation.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.app.NavUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnovel.secure.notifications.presentation.detail.adapter.SecureNotificationDetail
import com.galnovel.secure.notifications.presentation.detail.adapter.SecureNotificationDetailAdapter
import com.galnovel.secure.notifications.remediation.data.RemediationItem
import com.galnovel.secure.notifications.repository.SecureNotifications
import com.galnovel.uicommons.activities.ToolbarActivity
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar
import databinding.NotificationDetailBinding
import app.notifications.detail.SpacingDecoration
import image.PicassoLoader
import javax.inject.Inject
import app.intent.ErrorIntentFactory
import app.intent.NotificationIntentFactory.NotificationChannel
import com.galnovel.android.R
import snackbar.SnackbarManager
import transition.applyBackTransition
import transition.startActivitySafely
import transition.TransitionDirection

internal class SecureNotificationDetailActivity : SecureNotificationDetailBaseActivity() {

    companion object {
        private const val EXTRA_DETAIL = "extra_detail"

        // Used when the detail is opened from the notification timeline.
        private const val EXTRA_TIMELINE_ID = "extra_timeline_id"

        private const val EXTRA_TRIGGER = "extra_trigger"

        /**
         * Carries the whole notification as a parcelable so handleIntent can pass it straight to
         * loadDetail; no timeline id is set, so the refresh listener receives null.
         */
        fun createIntent(
            context: Context,
            detail: SecureNotifications.SecureNotification,
            trigger: NotificationChannel
        ): Intent {
            val intent = Intent(context, SecureNotificationDetailActivity::class.java)
            intent.putExtra(EXTRA_DETAIL, detail)
            intent.putExtra(EXTRA_TRIGGER, trigger)
            return intent
        }

        /**
         * CLEAR_TASK together with NEW_TASK clears the existing task before this activity starts;
         * only the id is sent, so handleIntent passes a null notification.
         */
        fun createTimelineIntent(
            context: Context,
            timelineId: String?,
            trigger: NotificationChannel
        ): Intent {
            return Intent(context, SecureNotificationDetailActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(EXTRA_TIMELINE_ID, timelineId)
                putExtra(EXTRA_TRIGGER, trigger)
            }
        }
    }

    @Inject
    lateinit var snackbarManager: SnackbarManager

    @Inject
    lateinit var imageLoader: PicassoLoader

    @Inject
    lateinit var secureNotificationTimelineActivityNavigation: ErrorIntentFactory

    private lateinit var detailAdapter: SecureNotificationDetailAdapter

    /**
     * viewModels() scopes the view model to this activity, so the adapter and the observers share
     * one instance that survives configuration changes.
     */
    private val viewModelDelegate: SecureNotificationDetailViewModel by viewModels()

    private lateinit var binding: NotificationDetailBinding

    override fun getToolbar(): CobrandedToolbar {
        return binding.toolbar
    }

    override fun getNavigationMode(): ToolbarActivity.NavigationStyle {
        return ToolbarActivity.NavigationStyle.UP
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before setupRecyclerView and handleIntent, which both read it.
        binding = NotificationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The adapter has to exist before observeViewModel, because a detail delivered as soon as
        // observation starts is rendered through detailAdapter.
        setupRecyclerView()
        handleIntent(intent)
        observeViewModel()

        applyBackTransition(TransitionDirection.LEFT_TO_RIGHT)
    }

    private fun setupRecyclerView() {
        detailAdapter = SecureNotificationDetailAdapter(
            viewModelDelegate,
            imageLoader
        )

        with (binding.recyclerView) {
            adapter = detailAdapter

            val divider = SpacingDecoration(resources.displayMetrics)
            addItemDecoration(divider)

            layoutManager = LinearLayoutManager(this@SecureNotificationDetailActivity)
        }
    }

    /**
     * Re-runs handleIntent so a new intent reaching this instance reloads the detail and replaces
     * the refresh listener with the new timeline id.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val notification = intent.getParcelableExtra<SecureNotifications.SecureNotification>(EXTRA_DETAIL)
        val timelineId = intent.getStringExtra(EXTRA_TIMELINE_ID)
        // The nullable cast lets an absent trigger extra reach the elvis fallback, so loadDetail
        // always receives a channel, UNKNOWN at worst.
        val trigger = intent.getSerializableExtra(EXTRA_TRIGGER) as NotificationChannel? ?: NotificationChannel.UNKNOWN
        viewModelDelegate.loadDetail(notification, timelineId, trigger)
        // Pull-to-refresh is enabled for each handled intent and disabled again once a detail is
        // rendered, so the refresh gesture only re-fetches by timeline id while no detail is
        // shown.
        binding.swipeContainer.isEnabled = true
        binding.swipeContainer.setOnRefreshListener {
            viewModelDelegate.loadNotificationById(timelineId)
        }
    }

    private fun observeViewModel() {
        viewModelDelegate.detail.observe(this) { detail ->
            if (detail != null) {
                renderDetail(detail)
                binding.swipeContainer.isEnabled = false
            }
        }

        viewModelDelegate.loading.observe(this) { isLoading ->
            setLoadingState(isLoading)
        }

        viewModelDelegate.progress.observe(this) { progress ->
            binding.progressBar.setFraction(progress)
        }

        viewModelDelegate.errorMessage.observe(this) { message ->
            if (message != null) {
                // Clearing before handling makes the message one-shot, so re-observing after a
                // configuration change does not show the same snackbar twice.
                viewModelDelegate.clearErrorMessage()
                handleErrorState(message)
            }
        }

        viewModelDelegate.events.observe(this) { event ->
            if (event != null) {
                // Events are cleared first for the same reason, so a remediation action or
                // up-navigation runs once per event.
                viewModelDelegate.clearEvents()
                handleEvent(event)
            }
        }
    }

    /**
     * Hiding the progress bar is scheduled rather than done at once, while the swipe spinner
     * follows isLoading directly.
     */
    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.show()
        } else {
            binding.progressBar.scheduleHide()
        }
        binding.swipeContainer.isRefreshing = isLoading
    }

    private fun handleErrorState(error: SecureNotificationDetailViewModel.UiMessage) {
        // StringResource is the only case handled; its resource id is resolved to text for the
        // snackbar.
        when (error) {
            is SecureNotificationDetailViewModel.UiMessage.StringResource -> {
                showSnackbar(getString(error.errorMessageResId))
            }
        }
    }

    private fun handleEvent(event: SecureNotificationDetailViewModel.ViewModelEvent) {
        when (event) {
            is SecureNotificationDetailViewModel.ViewModelEvent.ExecuteRemediationAction -> {
                launchRemediationAction(event.action, event.secureSubjectId)
            }

            is SecureNotificationDetailViewModel.ViewModelEvent.CloseDetailWithError -> {
                launchNavigation(event.error)
            }
        }
    }

    private fun showSnackbar(message: String) {
        snackbarManager.show(binding.swipeContainer, message)
    }

    private fun renderDetail(detail: SecureNotificationDetail) {
        supportActionBar?.title = detail.notificationGroupName
        detailAdapter.setDetail(detail)
        // Dismissing the snackbar removes any error still on screen once a detail arrives.
        snackbarManager.dismiss()
    }

    private fun launchRemediationAction(
        action: RemediationItem,
        secureSubjectId: String
    ) {
        // The action builds its own intent from the subject id; startActivitySafely gets a log
        // message naming the action and a toast that puts the button label into the failure
        // string.
        val actionIntent = action.buildIntent(secureSubjectId)
        val errorMessage = "Failed to execute remediation action ${action.action} from secure detail"
        startActivitySafely(
            intent = actionIntent,
            logMessage = errorMessage,
            toastMessage = getString(R.string.timeline_remediation_action_failed, getString(action.buttonLabel))
        )
    }

    private fun launchNavigation(error: ErrorIntentFactory.ErrorReason) {
        // Navigates up to the error intent built from the reason, which takes the user out of this
        // detail screen.
        NavUtils.navigateUpTo(
            this,
            secureNotificationTimelineActivityNavigation.createExceptionIntent(error)
        )
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the remediation action state on every resume, including after returning from a
        // screen that a remediation action opened.
        viewModelDelegate.updateRemediationAction()
    }
}
