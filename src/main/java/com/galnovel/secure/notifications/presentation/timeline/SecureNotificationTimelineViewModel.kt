/*
 * Backs the secure notification timeline screen. It loads notifications through the repository,
 * turns them into rows with the timeline parser, and exposes the rows, loading flag, progress,
 * one-shot messages and navigation actions as LiveData. Load progress is driven by a task tracker
 * whose listener, registered in init, posts progress and clears the loading flag on reset. refresh
 * reloads only once the polling timer has expired, while reloadTimeline always reloads. Adapter
 * callbacks turn taps into TimelineAction values, which the screen handles and then resets with
 * clearAction; messages are reset in the same way with clearMessage.
 */
package com.galnovel.secure.notifications.presentation.timeline

import notifications4.SecureNotificationAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnovel.secure.notifications.manager.exceptions.SecureNotificationException
import com.galnovel.secure.notifications.remediation.data.RemediationItem
import com.galnovel.secure.notifications.repository.SecureNotificationRepository
import com.galnovel.secure.notifications.repository.SecureNotifications
import app.errors2.ErrorMessageProvider
import app.intent.ErrorIntentFactory
import kotlinx.coroutines.launch
import omd.log.LogCategory
import app.logging.Logger
import app.notifications.NotificationsAdapter
import app.notifications.TimelineItem
import notification.remediation.DisplayMode
import resources.StringResources
import tasks.progress.ElapsedTimeTracker
import tasks.progress.TaskProgressTracker

class SecureNotificationTimelineViewModel(
    private val secureNotificationRepository: SecureNotificationRepository,
    private val secureNotificationAnalyticsLogger: SecureNotificationAnalytics,
    private val secureNotificationTimelineParser: SecureNotificationTimelineParser,
    private val pollingTimer: ElapsedTimeTracker,
    private val tasksLoadingManager: TaskProgressTracker<LoadingTask>,
    private val errorMessageProvider: ErrorMessageProvider
) : ViewModel(),
    NotificationsAdapter.NotificationListener {

    /**
     * Actions and messages are nullable so that clearAction and clearMessage can reset them, which
     * keeps a handled event from being seen again by a later observer.
     */
    private val mutableActions = MutableLiveData<TimelineAction?>()
    private val mutableMessages = MutableLiveData<TimelineMessage?>()
    private val mutableNotifications = MutableLiveData<List<TimelineItem>>()
    /**
     * Starts as false, so nothing shows as loading before the first load.
     */
    private val mutableLoading = MutableLiveData(false)
    private val mutableProgress = MutableLiveData<Float>()

    val actions: LiveData<TimelineAction?> = mutableActions
    val messages: LiveData<TimelineMessage?> = mutableMessages
    val notifications: LiveData<List<TimelineItem>> = mutableNotifications
    val loading: LiveData<Boolean> = mutableLoading
    val progress: LiveData<Float> = mutableProgress

    /**
     * These callbacks use postValue, so they may be called from any thread. onReset clears only
     * the loading flag and leaves the last progress value in place.
     */
    private val loadingCallback =
        object : TaskProgressTracker.ProgressListener {
            override fun onProgress(percentage: Float) {
                mutableProgress.postValue(percentage)
            }

            override fun onReset() {
                mutableLoading.postValue(false)
            }
        }

    init {
        tasksLoadingManager.setListener(loadingCallback)
    }

    private fun handleError(error: Throwable) {
        // Network failures and malformed responses both replace the timeline with a single divider
        // row, and the malformed case is logged first. Any other throwable is rethrown inside the
        // coroutine and never becomes UI state.
        when (error) {
            is SecureNotificationException.NetworkErrorException ->
                mutableNotifications.value = listOf(TimelineItem.Divider)

            is SecureNotificationException.MalformedNotificationResponseException -> {
                Logger.errorWithThrowable(
                    LogCategory.SECURE_NOTIFICATIONS,
                    error,
                    "Secure notification timeline has incomplete data"
                )
                mutableNotifications.value = listOf(TimelineItem.Divider)
            }

            else -> throw error
        }
    }

    private fun showLoading() {
        mutableLoading.value = true
        // Registers every LoadingTask and then marks START done at once, so with the two tasks
        // declared below, progress already stands partway before the load finishes.
        tasksLoadingManager.setTasks(LoadingTask.values().toList())
        tasksLoadingManager.onTaskCompleted(LoadingTask.START)
    }

    private fun hideLoading() {
        mutableLoading.value = false
    }

    private fun updateTimeline() {
        viewModelScope.launch {
            showLoading()
            // runCatching captures whatever the load throws; handleError then maps it to a divider
            // row or rethrows it.
            val notificationResult = runCatching { secureNotificationRepository.loadNotifications() }
            notificationResult.onFailure { handleError(it) }
            notificationResult.onSuccess {
                mutableNotifications.value = secureNotificationTimelineParser.buildTimeline(it)
                // LOAD_NOTIFICATIONS is marked complete only on success, so after a failure the
                // tracker never gets past the START step.
                tasksLoadingManager.onTaskCompleted(LoadingTask.LOAD_NOTIFICATIONS)
            }
            // Runs after either outcome, unless handleError rethrew.
            hideLoading()
        }
    }

    fun clearMessage() {
        mutableMessages.value = null
    }

    /**
     * Only these two reasons produce a message. Any other reason is ignored, and the current
     * message stays as it is.
     */
    fun showError(error: ErrorIntentFactory.ErrorReason) {
        when (error) {
            ErrorIntentFactory.ErrorReason.MISSING_DETAIL ->
                mutableMessages.value = TimelineMessage.StringResource(StringResources.missingDetailError)
            ErrorIntentFactory.ErrorReason.MISSING_INPUT_DATA ->
                mutableMessages.value = TimelineMessage.StringResource(
                    errorMessageProvider.getGeneralErrorResId()
                )
            else -> {
            }
        }
    }

    fun clearAction() {
        mutableActions.value = null
    }

    fun refresh() {
        // Reloads at most once per polling interval. markNow restarts the interval before the load
        // begins, so even a failed load waits for the next expiry.
        if (pollingTimer.isExpired()) {
            pollingTimer.markNow()
            updateTimeline()
        } else {
            // Polling interval not yet elapsed: finish the loading state without reloading
            mutableLoading.value = true
            // Progress is set to full between true and false, so observers see a complete loading
            // cycle without any request.
            mutableProgress.value = 1f
            mutableLoading.value = false
        }
    }

    /**
     * Skips the polling check and does not restart the timer.
     */
    fun reloadTimeline() {
        updateTimeline()
    }

    override fun onRemediationClick(
        action: RemediationItem,
        secureSubjectId: String
    ) {
        // The action is published before the analytics report is sent.
        mutableActions.value = TimelineAction.ExecuteRemediationAction(action, secureSubjectId)
        secureNotificationAnalyticsLogger.reportRemediation(DisplayMode.TIMELINE, action, secureSubjectId)
    }

    override fun onNotificationSelected(secureNotification: SecureNotifications.SecureNotification) {
        mutableActions.value = TimelineAction.OpenNotificationDetail(secureNotification)
    }

    sealed class TimelineMessage {
        data class StringResource(val errorMessageResId: Int) : TimelineMessage()
    }

    sealed class TimelineAction {
        data class OpenNotificationDetail(val notification: SecureNotifications.SecureNotification) : TimelineAction()
        data class ExecuteRemediationAction(val action: RemediationItem, val secureSubjectId: String) : TimelineAction()
    }

    /**
     * The task list handed to the tracker: START is marked in showLoading, and LOAD_NOTIFICATIONS
     * after a successful load.
     */
    enum class LoadingTask {
        START,
        LOAD_NOTIFICATIONS;
    }
}
