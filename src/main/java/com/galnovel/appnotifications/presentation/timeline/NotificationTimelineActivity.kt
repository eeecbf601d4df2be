/*
 * Shows a pull-to-refresh list of notifications driven by NotificationTimelineViewModel. Swiping a
 * row archives it, and tapping a row opens its detail screen. onCreate inflates the binding first,
 * then builds the list and subscribes to the view model's LiveData streams, so both steps can rely
 * on the views existing. Item lists go to the adapter and loading flags drive the progress bar and
 * refresh spinner. One-shot action and error events are cleared on the view model before being
 * handled, and any return from the detail screen reloads the list.
 */
package com.galnovel.appnotifications.presentation.timeline

import adapter.NotificationAdapter
import adapter.NotificationHeader
import adapter.NotificationItemDecoration
import adapter.TimelineItem
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnovel.appnotifications.R
import com.galnovel.appnotifications.presentation.timeline.NotificationTimelineViewModel.ActionEvent
import com.galnovel.appnotifications.presentation.timeline.NotificationTimelineViewModel.ErrorEvent
import com.galnovel.uicommons.activities.ToolbarActivity
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar
import databinding.TimelineBinding
import image.PicassoLoader as ImageLoader
import app.intent.DetailIntentFactory.DetailReason
import app.intent.TimelineIntentFactory
import snackbar.SnackbarManager
import app.brirelia.ThemedSwipeDecoration
import touch.OnItemClickListener
import touch.RecyclerTouchListener
import transition.applyBackTransition
import transition.TransitionDirection

class NotificationTimelineActivity : BaseNotificationActivity() {

    /**
     * Obtained through the viewModels delegate, so the same instance survives configuration
     * changes and is created lazily on first access.
     */
    val viewModel: NotificationTimelineViewModel by viewModels()
    private lateinit var binding: TimelineBinding
    private lateinit var notificationAdapter: NotificationAdapter

    /**
     * These are never assigned in this class and must be set before onCreate reaches
     * setupRecyclerView, which reads imageLoader; reading any of them unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var snackbarUtilManager: SnackbarManager
    lateinit var notificationDetailActivityNavigation: TimelineIntentFactory
    lateinit var imageLoader: ImageLoader

    /**
     * Registered as a field initializer because registration has to happen before the activity
     * starts. The result code and data are ignored, so every return triggers a reload.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // Reload when coming back from detail
        viewModel.reload()
    }

    /**
     * Reads binding, so it is only usable after onCreate has inflated the layout.
     */
    override fun getToolbar(): CobrandedToolbar = binding.toolbar

    override fun getNavigationMode(): ToolbarActivity.NavigationStyle = ToolbarActivity.NavigationStyle.CLOSE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TimelineBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRecyclerView()
        observeViewModel()

        // A pull-to-refresh gesture calls onResume on the view model; the spinner stops when
        // loadingLiveData later reports false through setLoading.
        binding.swipeContainer.setOnRefreshListener {
            viewModel.onResume()
        }

        // Reads the reason stored by createIntent under the same key. A missing extra gives null,
        // and then no error is reported.
        val reason = intent.getSerializableExtra("notification_error") as DetailReason?
        reason?.let { viewModel.onDetailError(it) }

        applyBackTransition(TransitionDirection.TOP_TO_BOTTOM)
    }

    private fun setupRecyclerView() {
        // RecyclerView setup
        val decoration = NotificationItemDecoration(this).apply {
            setHeaderClass(NotificationHeader::class.java)
        }

        // TouchListener setup
        val touchHelper = createItemTouchHelper()
        notificationAdapter = NotificationAdapter(
            resources, imageLoader
        )
        binding.recyclerView.apply {
            adapter = notificationAdapter
            layoutManager = LinearLayoutManager(this@NotificationTimelineActivity)
            addItemDecoration(decoration)
            // The raw tapped position is handed to the view model, which resolves it to an item
            // and may answer with a ShowNotificationDetail event.
            addOnItemTouchListener(RecyclerTouchListener(this@NotificationTimelineActivity, OnItemClickListener { _, position ->
                viewModel.onShowDetail(position)
            }))
        }

        touchHelper.attachToRecyclerView(binding.recyclerView)
    }

    private fun createItemTouchHelper() = ItemTouchHelper(
        object : ThemedSwipeDecoration(
            brandingTheme,
            ContextCompat.getDrawable(baseContext, R.drawable.ic_archive)
        ) {
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
                // The position is read at swipe time and passed to the view model, which performs
                // the archive and can emit ShowUndoArchive carrying that position and item.
                val index = viewHolder.adapterPosition
                viewModel.onArchiveNotification(index)
            }
        }
    )

    private fun observeViewModel() {
        viewModel.timelineItemsLiveData.observe(this) {
            // A null list is skipped, so the adapter keeps showing its previous items.
            if (it != null) {
                notificationAdapter.submitList(it)
            }
        }
        viewModel.loadingLiveData.observe(this) {
            setLoading(it)
        }
        viewModel.progressLiveData.observe(this) {
            binding.progressBar.setFraction(it)
        }
        viewModel.actionEventsLiveData.observe(this) {
            it?.let {
                // The event is cleared before it is handled, so re-observing, for example after
                // rotation, does not deliver the same event again.
                viewModel.clearActionEvent()
                handleViewEvent(it)
            }
        }
        viewModel.errorEventsLiveData.observe(this) {
            it?.let {
                viewModel.clearErrorEvent()
                showMessageEvent(it)
            }
        }
    }

    private fun showMessageEvent(it: ErrorEvent) {
        when (it) {
            is ErrorEvent.StringResource -> showSnackbar(it.errorMessage)
        }
    }

    private fun showSnackbar(textResId: Int) {
        snackbarUtilManager.showMessage(binding.swipeContainer, getString(textResId))
    }

    private fun handleViewEvent(it: ActionEvent) {
        when (it) {
            is ActionEvent.Loading -> snackbarUtilManager.dismiss()
            is ActionEvent.ShowUndoArchive -> showArchivedSnackbar(it.position, it.notification)
            is ActionEvent.ShowNotificationDetail -> openDetail(it.notificationId)
        }
    }

    private fun openDetail(notificationId: String) {
        activityResultLauncher.launch(
            notificationDetailActivityNavigation.createAlertIntent(
            notificationId,
            TimelineIntentFactory.TimelineChannel.TIMELINE
        )
        )
        // Called right after launching so the detail screen slides in using the RIGHT_TO_LEFT
        // animations.
        val direction = TransitionDirection.RIGHT_TO_LEFT
        overridePendingTransition(direction.enterAnim, direction.exitAnim)
    }

    private fun showArchivedSnackbar(position: Int, notification: TimelineItem.Notification) {
        snackbarUtilManager.showMessageWithAction(
            binding.swipeContainer,
            getString(R.string.notifications_archived_one),
            object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Detaching the listener makes a second tap on the action do nothing, so the
                    // same notification can't be unarchived twice.
                    view.setOnClickListener(null)
                    viewModel.onUnarchiveNotification(position, notification)
                }
            },
            getString(R.string.notifications_archived_undo),
            0
        )
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.progressBar.show()
        } else {
            binding.progressBar.scheduleHide()
        }
        binding.swipeContainer.isRefreshing = loading
    }

    companion object {
        /**
         * A null error is still written under the key and reads back as null in onCreate, so no
         * error is shown.
         */
        fun createIntent(context: Context, error: DetailReason?) =
            Intent(context, NotificationTimelineActivity::class.java).apply {
                putExtra("notification_error", error)
            }
    }

}
