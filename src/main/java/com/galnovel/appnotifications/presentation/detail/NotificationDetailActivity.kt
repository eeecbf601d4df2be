/*
 * Shows the detail of one notification in a RecyclerView, fed by NotificationDetailViewModel.
 * onCreate inflates the binding, builds the adapter, reads a timeline id and channel from the
 * launching intent, asks the view model to load and track them, then observes its LiveData for
 * detail, loading, progress, errors and messages. Errors and messages are cleared on the view
 * model before they are handled, so each is acted on only once. A generic error sends the user up
 * to the timeline with a missing-detail reason, and the companion builds the intents that start
 * this screen.
 */
package com.galnovel.appnotifications.presentation.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.core.app.NavUtils
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsLogger
import com.galnovel.appnotifications.presentation.detail.NotificationDetailViewModel.ErrorState
import com.galnovel.appnotifications.presentation.detail.NotificationDetailViewModel.Message
import com.galnovel.uicommons.activities.ToolbarActivity
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar
import databinding.NotificationDetailBinding
import image.PicassoLoader
import javax.inject.Inject
import app.intent.DetailIntentFactory
import app.intent.TimelineIntentFactory.TimelineChannel
import notification3.Notification2 as Notification
import app.notifications.detail.NotificationDetailAdapter
import app.notifications.detail.SpacingDecoration
import snackbar.SnackbarManager
import transition.applyBackTransition
import transition.TransitionDirection

class NotificationDetailActivity : NotificationBaseActivity() {

    @Inject
    lateinit var snackbarManager: SnackbarManager
    @Inject
    lateinit var analyticsLogger: AnalyticsLogger
    @Inject
    lateinit var imageLoader: PicassoLoader
    @Inject
    lateinit var notificationTimelineActivityNavigation: DetailIntentFactory
    /**
     * Scoped to this activity by the viewModels delegate, so it outlives configuration changes and
     * a rotation does not restart the load.
     */
    private val viewModel by viewModels<NotificationDetailViewModel>()
    private lateinit var detailAdapter: NotificationDetailAdapter
    private lateinit var binding: NotificationDetailBinding

    override fun getToolbar(): CobrandedToolbar = binding.toolbar

    override fun getNavigationMode(): ToolbarActivity.NavigationStyle = ToolbarActivity.NavigationStyle.UP

    /**
     * The order matters: the binding must exist before the recycler and intent handling touch it,
     * and the adapter must exist before any observer can call bindDetail.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NotificationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRecycler()
        handleIntent(intent)
        observeViewModel()
        applyBackTransition(TransitionDirection.LEFT_TO_RIGHT)
    }

    private fun setupRecycler() {
        detailAdapter = NotificationDetailAdapter(imageLoader)
        binding.recyclerView.run {
            addItemDecoration(SpacingDecoration(resources.displayMetrics))
            adapter = detailAdapter
            layoutManager = LinearLayoutManager(this@NotificationDetailActivity)
        }
    }

    /**
     * A reused instance gets the new id here; handleIntent loads it and replaces the refresh
     * listener so pulling to refresh targets the new id.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // A missing trigger extra falls back to UNKNOWN, so tracking always gets a channel.
        val openChannel = (intent.getSerializableExtra(EXTRA_TRIGGER) as TimelineChannel?) ?: TimelineChannel.UNKNOWN
        val timelineId = intent.getStringExtra(EXTRA_TIMELINE_ID)
        viewModel.loadDetailAndTrack(timelineId, openChannel)
        // The listener captures this intent's id, so each handled intent rebinds it.
        binding.swipeContainer.setOnRefreshListener { viewModel.reloadDetail(timelineId) }
    }

    private fun observeViewModel() {
        viewModel.getDetail()
            .observe(this) { detail -> if (detail != null) bindDetail(detail) }
        viewModel.getLoading()
            .observe(this) { isLoading -> setLoading(isLoading) }
        viewModel.getProgress()
            .observe(this) { progress -> binding.progressBar.setFraction(progress) }
        viewModel.getErrorState()
            .observe(this) { error ->
                if (error != null) {
                    // Clearing first keeps a re-attached observer, as after rotation, from
                    // replaying the same error and navigating again.
                    viewModel.clearErrorState()
                    handleError(error)
                }
            }
        viewModel.getMessage()
            .observe(this) { message ->
                if (message != null) {
                    // Cleared before showing for the same reason, so a snackbar is not repeated on
                    // re-subscription.
                    viewModel.clearMessage()
                    handleMessage(message)
                }
            }
    }

    private fun handleMessage(message: Message) {
        // Only string-resource messages are shown; other kinds are ignored.
        if (message is Message.StringResource) {
            showMessage(message.message)
        }
    }

    private fun showMessage(@StringRes textResId: Int) {
        snackbarManager.show(binding.swipeContainer, getString(textResId))
    }

    private fun handleError(error: ErrorState) {
        // Only Generic errors leave the screen; other error kinds change nothing here.
        if (error is ErrorState.Generic) {
            showMissingDetailMessage()
        }
    }

    private fun bindDetail(detail: Notification) {
        supportActionBar?.title = detail.detail.headline
        detailAdapter.setDetail(detail)
        // Once a detail is bound, pull-to-refresh is turned off, so it only serves retries before
        // the first successful load; the dismiss removes any snackbar still showing.
        binding.swipeContainer.isEnabled = false
        snackbarManager.dismiss()
    }

    private fun setLoading(state: Boolean) {
        if (state) {
            binding.progressBar.show()
        } else {
            binding.progressBar.scheduleHide()
        }
        // The swipe spinner mirrors the same loading flag as the progress bar.
        binding.swipeContainer.isRefreshing = state
    }

    // Navigates up to the timeline, telling it the requested detail is missing
    private fun showMissingDetailMessage() {
        NavUtils.navigateUpTo(
            this,
            notificationTimelineActivityNavigation.createDetailIntent(DetailIntentFactory.DetailReason.MISSING_DETAIL)
        )
    }

    companion object {

        private const val EXTRA_TRIGGER = "extra_trigger"
        private const val EXTRA_TIMELINE_ID = "extra_timeline_id"

        fun createIntent(context: Context?, timelineId: String?, trigger: TimelineChannel): Intent =
            Intent(context, NotificationDetailActivity::class.java).apply {
                putExtra(EXTRA_TIMELINE_ID, timelineId)
                // The channel travels as a Serializable extra and is read back with
                // getSerializableExtra in handleIntent.
                putExtra(EXTRA_TRIGGER, trigger)
            }

        /**
         * Like createIntent, but NEW_TASK with CLEAR_TASK drops any existing task so this screen
         * starts as the root of a fresh task.
         */
        fun createTaskIntent(context: Context?, timelineId: String?, trigger: TimelineChannel): Intent =
            Intent(context, NotificationDetailActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                putExtra(EXTRA_TIMELINE_ID, timelineId)
                putExtra(EXTRA_TRIGGER, trigger)
            }
    }

}
