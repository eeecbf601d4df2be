/*
 * Loads one notification by id on viewModelScope and exposes the detail, a one-shot message, an
 * error state, a loading flag and progress as read-only LiveData. Both public entry points go
 * through requestDetail, which launches loadDetail. loadDetail starts the progress tracker,
 * fetches through the executor, and routes any failure to handleError. It then completes the last
 * step and detaches the listener. Message and error state stay set until the UI calls the matching
 * clear method.
 */
package com.galnovel.appnotifications.presentation.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.notify2.NotificationCategory.APP_NOTIFICATIONS
import com.galnovel.appnotifications.manager.exceptions.NotificationException
import app.errors2.ErrorMessageProvider
import app.intent.TimelineIntentFactory.TimelineChannel
import kotlinx.coroutines.launch
import app.logging.Logger
import notification3.Notification2 as Notification
import notifications.NotificationAnalyticsLogger as AnalyticsLogger
import notifications.NotificationActionsExecutor
import tasks.progress.TaskProgressTracker
import tasks.progress.TaskProgressTracker.ProgressListener

class NotificationDetailViewModel(
    private val notificationActionsExecutor: NotificationActionsExecutor,
    private val analyticsLogger: AnalyticsLogger,
    private val errorMessageProvider: ErrorMessageProvider,
    private val tasksLoadingManager: TaskProgressTracker<LoadingStep>
) : ViewModel() {
    private val mutableDetail = MutableLiveData<Notification>()
    private val detail: LiveData<Notification> = mutableDetail
    private val mutableMessage = MutableLiveData<Message?>()
    private val message: LiveData<Message?> = mutableMessage
    private val mutableErrorState = MutableLiveData<ErrorState?>()
    private val errorState: LiveData<ErrorState?> = mutableErrorState
    private val mutableLoading = MutableLiveData(false)
    private val loading: LiveData<Boolean> = mutableLoading
    private val mutableProgress = MutableLiveData<Float>()
    private val progress: LiveData<Float> = mutableProgress
    /**
     * The tracker calls back through postValue, which hands the update to the main thread. onReset
     * only clears the loading flag and leaves the last progress value in place.
     */
    private val loadingListener = object : ProgressListener {
        override fun onReset() {
            mutableLoading.postValue(false)
        }

        override fun onProgress(progress: Float) {
            mutableProgress.postValue(progress)
        }
    }

    private fun requestDetail(id: String?) {
        // Only a missing id leads here; the launched job itself is never null
        if (id == null || viewModelScope.launch { loadDetail(id) } == null) {
            // A missing id is logged as a NullPointerException, and the UI sees only the Generic
            // error state.
            Logger.logThrowable(APP_NOTIFICATIONS, NullPointerException("Failed to load detail because of missing id"))
            mutableErrorState.value = ErrorState.Generic
        }
    }

    /**
     * The listener is attached before the tasks are registered, so the progress report for START
     * reaches the LiveData. START is completed at once so progress moves before the fetch begins.
     */
    private fun startLoading() {
        mutableLoading.value = true
        tasksLoadingManager.setListener(loadingListener)
        tasksLoadingManager.setTasks(LoadingStep.values().toList())
        tasksLoadingManager.onTaskCompleted(LoadingStep.START)
    }

    /**
     * The listener is detached first, so later tracker callbacks stop posting into this ViewModel.
     */
    private fun stopLoading() {
        tasksLoadingManager.setListener(null)
        mutableLoading.value = false
    }

    private suspend fun loadDetail(id: String) {
        startLoading()
        // runCatching captures any Throwable from the fetch and hands it to handleError.
        val result = runCatching { notificationActionsExecutor.getNotification(id) }
        result.exceptionOrNull()?.let { handleError(it) }
        // On failure the previously loaded detail is kept. If handleError rethrows, the two steps
        // below do not run.
        if (result.isSuccess) {
            mutableDetail.value = result.getOrThrow()
        }
        tasksLoadingManager.onTaskCompleted(LoadingStep.READ_NOTIFICATION)
        stopLoading()
    }

    private fun handleError(throwable: Throwable) {
        // Network failures become a transient message with retryable content. Malformed or missing
        // notifications become the Generic error state, and a missing one is also reported to
        // analytics.
        when (throwable) {
            is NotificationException.NetworkErrorException -> {
                mutableMessage.value = Message.StringResource(errorMessageProvider.getConnectionErrorResId())
            }
            is NotificationException.MalformedNotificationResponseException -> {
                Logger.errorWithThrowable(APP_NOTIFICATIONS, throwable, "Malformed notification response")
                mutableErrorState.value = ErrorState.Generic
            }
            is NotificationException.NotificationMissingException -> {
                Logger.verbose(APP_NOTIFICATIONS, "Notification can't be displayed")
                analyticsLogger.logNotificationMissing()
                mutableErrorState.value = ErrorState.Generic
            }
            else -> throw throwable
        }
    }

    fun clearMessage() {
        mutableMessage.value = null
    }

    fun clearErrorState() {
        mutableErrorState.value = null
    }

    /**
     * Takes the same path as loadDetailAndTrack but logs no analytics event.
     */
    fun reloadDetail(id: String?) {
        requestDetail(id)
    }

    fun getDetail(): LiveData<Notification> = detail
    fun getMessage(): LiveData<Message?> = message
    fun getErrorState(): LiveData<ErrorState?> = errorState
    fun getProgress(): LiveData<Float> = progress
    fun getLoading(): LiveData<Boolean> = loading

    fun loadDetailAndTrack(id: String?, trigger: TimelineChannel) {
        requestDetail(id)
        // The open event is logged even when the id is null and loading was refused.
        analyticsLogger.logDetailOpened(trigger)
    }

    sealed class Message {
        /**
         * Holds a string resource id taken from ErrorMessageProvider.
         */
        data class StringResource(val message: Int) : Message()
    }

    sealed class ErrorState {
        object Generic : ErrorState()
    }

    /**
     * Declaration order matters here, because startLoading registers values() as the tracker's
     * task list.
     */
    enum class LoadingStep {
        START,
        READ_NOTIFICATION
    }
}
