/*
 * Shows the secure notification timeline as a swipe-to-refresh list fed by the view model, and
 * turns its one-shot action and message events into screen navigation or snackbars. onCreate
 * inflates the binding first, because the list setup and every observer write into its views. The
 * view model also acts as the adapter's item listener, so taps go to it and come back as actions.
 * The timeline reloads on each resume, and an error reason passed in the launch intent goes to the
 * view model during creation.
 */
package com.galnovel.secure.notifications.presentation.timeline

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.galnovel.secure.notifications.presentation.detail.SecureNotificationDetailActivity
import com.galnovel.secure.notifications.presentation.timeline.SecureNotificationTimelineViewModel.TimelineAction
import com.galnovel.secure.notifications.presentation.timeline.SecureNotificationTimelineViewModel.TimelineMessage
import com.galnovel.secure.notifications.remediation.data.RemediationItem
import com.galnovel.secure.notifications.repository.SecureNotifications
import com.galnovel.uicommons.activities.ToolbarActivity
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar
import databinding.TimelineBinding as ListScreenBinding
import image.PicassoLoader as ImageLoader
import javax.inject.Inject
import app.intent.ErrorIntentFactory.ErrorReason
import app.intent.NotificationIntentFactory.NotificationChannel
import app.notifications.DividerDecoration
import app.notifications.NotificationsAdapter
import com.galnovel.android.R
import snackbar.SnackbarManager
import transition.TransitionDirection
import transition.applyBackTransition
import transition.startActivitySafely

class SecureNotificationTimelineActivity : SecureNotificationTimelineBaseActivity() {
    @Inject
    lateinit var snackbarUtilManager: SnackbarManager

    @Inject
    lateinit var imageLoader: ImageLoader

    private lateinit var binding: ListScreenBinding
    private lateinit var notificationAdapter: NotificationsAdapter

    /**
     * The activity-scoped viewModels delegate creates this lazily and keeps it across
     * configuration changes.
     */
    private val viewModel: SecureNotificationTimelineViewModel by viewModels()

    /**
     * This works only after onCreate has assigned binding, since reading the lateinit property
     * earlier throws.
     */
    override fun getToolbar(): CobrandedToolbar {
        return binding.toolbar
    }

    override fun getNavigationMode(): ToolbarActivity.NavigationStyle = ToolbarActivity.NavigationStyle.UP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ListScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRecyclerView()
        binding.swipeContainer.setOnRefreshListener {
            viewModel.refresh()
        }
        observeViewModel()

        // createIntent sets this extra. When it is absent or null, nothing is shown, and whatever
        // is stored under the key is cast to ErrorReason.
        intent.getSerializableExtra("notification_error")?.let {
            viewModel.showError(it as ErrorReason)
        }

        applyBackTransition(TransitionDirection.LEFT_TO_RIGHT)
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the foreground, for example after coming back from the
        // detail or remediation screen, so the list is fetched again each time.
        viewModel.reloadTimeline()
    }

    private fun setupRecyclerView() {
        // The view model is passed as the listener, so item interactions reach it and come back
        // through its actions stream.
        notificationAdapter = NotificationsAdapter(
            threatEventListener = viewModel,
            resources = resources,
            imageLoader = imageLoader
        )
        val dividerDecoration = DividerDecoration(this).apply {
            setViewHolderClass(NotificationsAdapter.ItemViewHolder::class.java)
        }

        binding.recyclerView.apply {
            adapter = notificationAdapter
            // With no item animator, submitted list updates redraw rows without change animations.
            itemAnimator = null
            addItemDecoration(dividerDecoration)
            layoutManager = LinearLayoutManager(this@SecureNotificationTimelineActivity)
        }
    }

    private fun observeViewModel() {
        viewModel.notifications.observe(this) { items ->
            notificationAdapter.submitList(items)
        }
        viewModel.loading.observe(this) { isLoading ->
            setLoadingState(isLoading)
        }
        viewModel.progress.observe(this) { progress ->
            binding.progressBar.setFraction(progress)
        }
        viewModel.actions.observe(this) { event ->
            event?.let {
                // The event is cleared before it is handled, so it is consumed once and is not
                // delivered again to a new observer, for example after a rotation.
                viewModel.clearAction()
                dispatchNavigationEvent(it)
            }
        }
        viewModel.messages.observe(this) { event ->
            event?.let {
                // Messages are cleared the same way as actions, so one snackbar appears per event.
                viewModel.clearMessage()
                dispatchMessageEvent(it)
            }
        }
    }

    private fun dispatchNavigationEvent(event: TimelineAction) {
        when (event) {
            is TimelineAction.OpenNotificationDetail -> openDetail(event.notification)
            is TimelineAction.ExecuteRemediationAction -> executeRemediation(event.action, event.secureSubjectId)
        }
    }

    private fun dispatchMessageEvent(event: TimelineMessage) {
        when (event) {
            is TimelineMessage.StringResource -> showSnackbar(event.errorMessageResId)
        }
    }

    private fun openDetail(notification: SecureNotifications.SecureNotification) {
        startActivity(
            SecureNotificationDetailActivity.createIntent(
                this,
                notification,
                NotificationChannel.TIMELINE
            )
        )
        overridePendingTransition(
            TransitionDirection.RIGHT_TO_LEFT.enterAnim,
            TransitionDirection.RIGHT_TO_LEFT.exitAnim
        )
    }

    /**
     * If no activity can handle the built intent, startActivitySafely reports the given log text,
     * and the toast names the action by its button label.
     */
    private fun executeRemediation(action: RemediationItem, secureSubjectId: String) {
        val intent = action.buildIntent(secureSubjectId)
        startActivitySafely(
            intent = intent,
            logMessage = "Failed to execute remediation action ${action.action} from secure timeline",
            toastMessage = getString(R.string.timeline_remediation_action_failed, getString(action.buttonLabel))
        )
    }

    private fun showSnackbar(textResId: Int) {
        snackbarUtilManager.show(binding.swipeContainer, getString(textResId))
    }

    private fun setLoadingState(loading: Boolean) {
        // The bar is shown at once but hidden through scheduleHide, while the swipe spinner
        // follows the flag directly.
        if (loading) {
            binding.progressBar.show()
        } else {
            binding.progressBar.scheduleHide()
        }
        binding.swipeContainer.isRefreshing = loading
    }

    companion object {
        /**
         * Both arguments may be null. A null errorReason still stores an extra, but it reads back
         * as null, so onCreate shows no error.
         */
        fun createIntent(context: Context?, errorReason: ErrorReason?): Intent =
            Intent(context, SecureNotificationTimelineActivity::class.java)
                .putExtra("notification_error", errorReason)
    }
}
