/*
 * Drives the secure notification detail screen. It shows a notification passed in directly, or
 * fetches one by id from the repository in a coroutine, maps it with the detail mapper and
 * publishes it through LiveData. Loading state and progress come from a task tracker whose
 * listener is registered at construction. A failed load becomes either an error message or an
 * event that closes the screen, and both stay set until the view calls the matching clear method.
 */
package com.galnovel.secure.notifications.presentation.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors2.ErrorMessageProvider
import app.intent.ErrorIntentFactory
import app.intent.NotificationIntentFactory
import app.logging.Logger
import com.galnovel.secure.notifications.manager.exceptions.SecureNotificationException
import com.galnovel.secure.notifications.presentation.detail.adapter.SecureNotificationDetail
import com.galnovel.secure.notifications.presentation.detail.adapter.SecureNotificationDetailAdapter
import com.galnovel.secure.notifications.remediation.data.RemediationItem
import com.galnovel.secure.notifications.repository.SecureNotificationRepository
import com.galnovel.secure.notifications.repository.SecureNotifications
import kotlinx.coroutines.launch
import notification.remediation.DisplayMode
import notification.remediation.RemediationResolver
import notifications4.SecureNotificationAnalytics
import omd.log.LogCategory
import tasks.progress.TaskProgressTracker

class SecureNotificationDetailViewModel(
    private val repository: SecureNotificationRepository,
    private val detailMapper: SecureNotificationDetailMapper,
    private val analyticsLogger: SecureNotificationAnalytics,
    private val errorMessageProvider: ErrorMessageProvider,
    private val tasksLoadingManager: TaskProgressTracker<LoadingStep>,
    private val remediationActionParser: RemediationResolver
) : ViewModel(), SecureNotificationDetailAdapter.RemediationClickListener {

    /**
     * Holds the latest one-off instruction for the view and keeps it until clearEvents sets it
     * back to null.
     */
    private val mutableEvents = MutableLiveData<ViewModelEvent?>()
    val events: LiveData<ViewModelEvent?> get() = mutableEvents

    private val mutableErrorMessage = MutableLiveData<UiMessage?>()
    val errorMessage: LiveData<UiMessage?> get() = mutableErrorMessage

    private val mutableDetail = MutableLiveData<SecureNotificationDetail?>()
    val detail: LiveData<SecureNotificationDetail?> get() = mutableDetail

    private val mutableLoading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> get() = mutableLoading

    private val mutableProgress = MutableLiveData<Float>()
    val progress: LiveData<Float> get() = mutableProgress

    /**
     * Bridges tracker callbacks to LiveData with postValue, so the tracker may call from any
     * thread. A reset clears the loading flag.
     */
    private val loadingListener = object : TaskProgressTracker.ProgressListener {
        override fun onReset() {
            mutableLoading.postValue(false)
        }

        override fun onProgress(progress: Float) {
            mutableProgress.postValue(progress)
        }
    }

    init {
        tasksLoadingManager.setListener(loadingListener)
    }

    /**
     * A notification already in hand wins over the id, so no fetch happens then. With neither, the
     * screen closes with MISSING_INPUT_DATA.
     */
    fun loadDetail(notification: SecureNotifications.SecureNotification?, id: String?, trigger: NotificationIntentFactory.NotificationChannel) {
        when {
            notification != null -> showNotification(notification)
            id != null -> loadNotification(id)
            else -> {
                Logger.logThrowable(LogCategory.SECURE_NOTIFICATIONS, NullPointerException("Missing secure notification detail"))
                mutableEvents.value = ViewModelEvent.CloseDetailWithError(ErrorIntentFactory.ErrorReason.MISSING_INPUT_DATA)
            }
        }
        // Runs after every branch, so a read is reported even when the screen closes for missing
        // input.
        analyticsLogger.reportRead(trigger)
    }

    fun clearErrorMessage() {
        mutableErrorMessage.value = null
    }

    fun clearEvents() {
        mutableEvents.value = null
    }

    /**
     * Unlike loadDetail, this reports no read to analytics.
     */
    fun loadNotificationById(id: String?) {
        if (id != null) {
            loadNotification(id)
        } else {
            Logger.logThrowable(LogCategory.SECURE_NOTIFICATIONS, NullPointerException("Missing secure notification id"))
            mutableEvents.value = ViewModelEvent.CloseDetailWithError(ErrorIntentFactory.ErrorReason.MISSING_INPUT_DATA)
        }
    }

    private fun loadNotification(id: String) {
        // Sets the loading flag and the tracker's steps before the fetch starts, so completing
        // LOAD_DETAIL below has a task list to count against.
        startLoading()
        viewModelScope.launch {
            // runCatching turns a thrown failure into a Result, so errors are routed through
            // onLoadError.
            val result = kotlin.runCatching { repository.getNotificationById(id) }
            result.exceptionOrNull()?.let { onLoadError(it) }
            result.onSuccess {
                showNotification(it)
                tasksLoadingManager.onTaskCompleted(LoadingStep.LOAD_DETAIL)
            }
            // Cleared after a success or a handled error.
            mutableLoading.value = false
        }
    }

    private fun startLoading() {
        mutableLoading.value = true
        // Registers both steps and marks START done at once, which leaves only LOAD_DETAIL for a
        // successful fetch to complete.
        tasksLoadingManager.setTasks(LoadingStep.values().toList())
        tasksLoadingManager.onTaskCompleted(LoadingStep.START)
    }

    private fun showNotification(notification: SecureNotifications.SecureNotification) {
        mutableDetail.value = detailMapper.map(notification)
    }

    /**
     * Network and malformed-response failures both show the connection error text, and malformed
     * ones are also logged. A missing notification is reported and closes the screen with
     * MISSING_DETAIL. Any other exception is rethrown inside the coroutine.
     */
    private fun onLoadError(exception: Throwable) {
        when (exception) {
            is SecureNotificationException.NetworkErrorException ->
                mutableErrorMessage.value = UiMessage.StringResource(errorMessageProvider.getConnectionErrorResId())
            is SecureNotificationException.MalformedNotificationResponseException -> {
                Logger.errorWithThrowable(LogCategory.SECURE_NOTIFICATIONS, exception, "Secure notification detail has incomplete data")
                mutableErrorMessage.value = UiMessage.StringResource(errorMessageProvider.getConnectionErrorResId())
            }
            is SecureNotificationException.NotificationMissingException -> {
                Logger.verbose(LogCategory.SECURE_NOTIFICATIONS, "Secure notification is missing")
                analyticsLogger.reportMissing()
                mutableEvents.value = ViewModelEvent.CloseDetailWithError(ErrorIntentFactory.ErrorReason.MISSING_DETAIL)
            }
            else -> throw exception
        }
    }

    /**
     * Re-resolves the action from the shown detail's event type, category and subject id. Nothing
     * happens while no detail is shown.
     */
    fun updateRemediationAction() {
        mutableDetail.value?.let {
            val remediationAction = remediationActionParser.resolveAction(
                it.eventType,
                it.category,
                it.secureSubjectId
            )
            // Publishes a copy only when the action changed, so observers are not notified again
            // with an equal value.
            if (it.remediationAction != remediationAction) {
                mutableDetail.value = it.copy(remediationAction = remediationAction)
            }
        }
    }

    /**
     * The view receives the action through the events LiveData, and analytics records it with
     * DisplayMode.DETAIL.
     */
    override fun onRemediationClick(action: RemediationItem, secureSubjectId: String) {
        mutableEvents.value = ViewModelEvent.ExecuteRemediationAction(action, secureSubjectId)
        analyticsLogger.reportRemediation(DisplayMode.DETAIL, action, secureSubjectId)
    }

    sealed class UiMessage {
        data class StringResource(val errorMessageResId: Int) : UiMessage()
    }

    sealed class ViewModelEvent {
        data class CloseDetailWithError(val error: ErrorIntentFactory.ErrorReason) : ViewModelEvent()
        data class ExecuteRemediationAction(val action: RemediationItem, val secureSubjectId: String) : ViewModelEvent()
    }

    /**
     * Steps given to the progress tracker, in the order they are completed.
     */
    enum class LoadingStep {
        START,
        LOAD_DETAIL
    }
}
