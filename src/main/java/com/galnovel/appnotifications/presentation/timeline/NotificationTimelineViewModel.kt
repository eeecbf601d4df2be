/*
 * Drives a notifications timeline screen: it loads notifications, maps each into a timeline item
 * stamped with one current time, and publishes the list, one-off action and error events, and
 * loading state through LiveData. A load runs at construction, on reload, and on resume once the
 * polling timer has expired. Each load registers its tasks with the progress tracker, and the
 * tracker's progress is forwarded to the progress LiveData. Archive and unarchive call the
 * executor first and edit the published list only if that call succeeds. The view clears consumed
 * events with clearActionEvent and clearErrorEvent.
 */
package com.galnovel.appnotifications.presentation.timeline

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import notifications.NotificationActionsExecutor
import notifications.NotificationAnalyticsLogger

import app.notify2.NotificationCategory.APP_NOTIFICATIONS

import com.galnovel.appnotifications.manager.exceptions.NotificationException

import app.intent.DetailIntentFactory

import adapter.TimelineItem
import adapter.TimelineItem.Notification
import adapter.TimelineItem.Placeholder

import kotlinx.coroutines.launch

import app.logging.Logger

import resources.StringResources as EventFactory

import tasks.progress.ElapsedTimeTracker
import tasks.progress.TaskProgressTracker

import app.time.TrueTimeManager

class NotificationTimelineViewModel(
    private val notificationTimelineMapper: NotificationTimelineMapper,
    private val notificationActionsExecutor: NotificationActionsExecutor,
    private val pollingTimer: ElapsedTimeTracker,
    private val notificationAnalyticsLogger: NotificationAnalyticsLogger,
    private val trueTimeManager: TrueTimeManager,
    private val tasksLoadingManager: TaskProgressTracker<TimelineTask>
) : ViewModel() {

    /**
     * Holds no value until the first load publishes. After that it holds either only the mapped
     * items or a single Placeholder, as enforced by updateTimelineItems.
     */
    private val timelineItems = MutableLiveData<List<TimelineItem>>()
    val timelineItemsLiveData: LiveData<List<TimelineItem>> = timelineItems

    private val actionEvents = MutableLiveData<ActionEvent>()
    val actionEventsLiveData: LiveData<ActionEvent> = actionEvents

    private val errorEvents = MutableLiveData<ErrorEvent>()
    val errorEventsLiveData: LiveData<ErrorEvent> = errorEvents

    private val loading = MutableLiveData(false)
    val loadingLiveData: LiveData<Boolean> = loading

    private val progress = MutableLiveData<Float>()
    val progressLiveData: LiveData<Float> = progress

    /**
     * Uses postValue, so the tracker may call it from any thread. It is attached only while a load
     * runs (see startLoadingTasks and hideLoading).
     */
    private val listener = object : TaskProgressTracker.ProgressListener {
        override fun onReset() {
            loading.postValue(false)
        }

        override fun onProgress(progress: Float) {
            this@NotificationTimelineViewModel.progress.postValue(progress)
        }
    }

    sealed class ErrorEvent {
        data class StringResource(@StringRes val errorMessage: Int) : ErrorEvent()
    }

    sealed class ActionEvent {
        data class ShowNotificationDetail(val notificationId: String) : ActionEvent()

        data class ShowUndoArchive(
            val position: Int,
            val notification: Notification
        ) : ActionEvent()

        object Loading : ActionEvent()
    }

    /**
     * Completion order within a load: START right after the tasks are registered,
     * LOAD_NOTIFICATIONS after the new list is published.
     */
    enum class TimelineTask {
        START, LOAD_NOTIFICATIONS
    }

    /**
     * The first load starts when the view model is built, so the view does not need to request it.
     */
    init {
        updateTimeline()
    }

    /**
     * Resetting to null stops a re-attached observer from receiving the same error again, so
     * observers must accept null.
     */
    fun clearErrorEvent() {
        errorEvents.value = null
    }

    /**
     * Only MISSING_DETAIL produces a message, and every other reason is ignored.
     */
    fun onDetailError(error: DetailIntentFactory.DetailReason) {
        if (error == DetailIntentFactory.DetailReason.MISSING_DETAIL) {
            errorEvents.value = ErrorEvent.StringResource(EventFactory.missingDetailError)
        }
    }

    fun clearActionEvent() {
        actionEvents.value = null
    }

    fun onResume() {
        // markNow restarts the interval before reloading, so resumes that follow soon after only
        // play the short loading pulse.
        if (pollingTimer.isExpired()) {
            pollingTimer.markNow()
            updateTimeline()
        } else {
            animateLoading()
        }
    }

    fun reload() {
        updateTimeline()
    }

    /**
     * An out-of-range position or a placeholder only logs; no event is sent.
     */
    fun onShowDetail(position: Int) {
        forNotificationAt(position) {
            actionEvents.value = ActionEvent.ShowNotificationDetail(it.notificationId)
        }
    }

    fun onArchiveNotification(position: Int) {
        forNotificationAt(position) { notification ->
            viewModelScope.launch {
                try {
                    archiveNotification(notification.notificationId)
                } catch (error: NotificationException) {
                    return@launch
                }

                // If archive fails, the coroutine ends here and the list stays unchanged.
                actionEvents.value = ActionEvent.Loading

                // remove drops the first item equal to the notification, and if none matches the
                // list is republished unchanged.
                val updatedNotifications = timelineItems.value.orEmpty()
                    .toMutableList().apply {
                        remove(notification)
                    }

                updateTimelineItems(updatedNotifications)

                // The position is the item's index before removal; the view hands it back to
                // onUnarchiveNotification for undo.
                actionEvents.value = ActionEvent.ShowUndoArchive(position, notification)

                notificationAnalyticsLogger.logArchive()
            }
        }
    }

    fun onUnarchiveNotification(position: Int, notification: Notification) {
        viewModelScope.launch {
            try {
                unarchiveNotification(notification.notificationId)
            } catch (error: NotificationException) {
                return@launch
            }

            actionEvents.value = ActionEvent.Loading

            // The position is capped at the current size, since add throws beyond it. Example: archiving the
            // only notification leaves [Placeholder]; undo at 0 gives [notification, Placeholder],
            // and the placeholder is then filtered out.
            val updatedNotifications = timelineItems.value
                ?.toMutableList()?.apply {
                    add(position.coerceAtMost(size), notification)
                }

            // If no list was ever published, updatedNotifications is null and the timeline falls
            // back to a single Placeholder.
            updateTimelineItems(updatedNotifications)

            notificationAnalyticsLogger.logUnarchive()
        }
    }

    /**
     * getOrNull also returns null for negative positions, so bad input is logged rather than
     * thrown.
     */
    private fun forNotificationAt(position: Int, perform: (Notification) -> Unit) {
        when (val item = timelineItems.value.orEmpty().getOrNull(position)) {
            is Notification -> perform(item)
            is Placeholder -> Logger.verbose(
                APP_NOTIFICATIONS,
                "The timeline item isn't notification"
            )
            null -> Logger.logThrowable(
                APP_NOTIFICATIONS,
                IllegalArgumentException("There is no notification on position")
            )
        }
    }

    /**
     * Only NotificationException is turned into an error event; every failure is rethrown to
     * the caller.
     */
    private suspend fun archiveNotification(id: String) {
        runCatching {
            notificationActionsExecutor.archive(id)
        }
            .onFailure { error ->
                when (error) {
                    is NotificationException -> {
                        Logger.errorWithThrowable(
                            APP_NOTIFICATIONS,
                            error,
                            "Archiving notification failed"
                        )

                        // The error event is set before the rethrow, so the caller's catch only
                        // has to stop; the message reaches the view through the error LiveData.
                        errorEvents.value = ErrorEvent.StringResource(EventFactory.archiveError)
                        throw error
                    }
                    else -> throw error
                }
            }
    }

    /**
     * Works the same way as archiveNotification but with the unarchive message: a
     * NotificationException is logged, reported, then rethrown, and any other failure is rethrown
     * directly.
     */
    private suspend fun unarchiveNotification(id: String) {
        runCatching {
            notificationActionsExecutor.unarchive(id)
        }
            .onFailure { error ->
                when (error) {
                    is NotificationException -> {
                        Logger.errorWithThrowable(
                            APP_NOTIFICATIONS,
                            error,
                            "Unarchiving notification failed"
                        )

                        errorEvents.value = ErrorEvent.StringResource(EventFactory.unarchiveError)
                        throw error
                    }
                    else -> throw error
                }
            }
    }

    // Shows a brief full-progress pulse instead of reloading the timeline.
    private fun animateLoading() {
        // setValue dispatches synchronously, so active observers receive true, then progress 1,
        // then false within this call.
        loading.value = true
        progress.value = 1f
        loading.value = false
    }

    /**
     * The listener is attached before the tasks are set so this load's progress reaches the
     * progress LiveData. START is completed at once, leaving only LOAD_NOTIFICATIONS outstanding.
     */
    private fun startLoadingTasks() {
        loading.value = true
        tasksLoadingManager.setListener(listener)
        tasksLoadingManager.setTasks(TimelineTask.values().toList())
        tasksLoadingManager.onTaskCompleted(TimelineTask.START)
    }

    private fun hideLoading() {
        // The listener is detached first, so later tracker callbacks, including onReset, no longer
        // post into this view model's LiveData.
        tasksLoadingManager.setListener(null)
        loading.value = false
    }

    private fun updateTimeline() {
        viewModelScope.launch {
            startLoadingTasks()
            Logger.verbose(APP_NOTIFICATIONS, "Updating notifications timeline")
            // The time is read once per load, so every mapped item is computed against the same
            // instant.
            val currentTime = trueTimeManager.currentTime()
            val timelineItemList = notificationActionsExecutor.getNotifications()
                .map { notificationTimelineMapper.toTimelineItem(it, currentTime) }

            updateTimelineItems(timelineItemList)
            tasksLoadingManager.onTaskCompleted(TimelineTask.LOAD_NOTIFICATIONS)
            hideLoading()
        }
    }

    private fun updateTimelineItems(timelineItems: List<TimelineItem>?) {
        // Example: [Placeholder] filters to empty and is republished as [Placeholder], while [n1,
        // Placeholder] becomes [n1]. A placeholder left over from an earlier empty state never
        // mixes with notifications.
        val timelineItemsWithoutEmptyState = timelineItems.orEmpty().filterNot { it is Placeholder }
        this.timelineItems.value = if (timelineItemsWithoutEmptyState.isNotEmpty())
            timelineItemsWithoutEmptyState else listOf(Placeholder)
    }
}
