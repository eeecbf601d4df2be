/*
 * Fetches the user's profile for the About screen and exposes it as field-and-value items,
 * together with loading, error and dismiss signals, all as state flows the UI observes. Nothing is
 * fetched until refreshUserInfo is called, which launches the request in viewModelScope. On
 * success the items are rebuilt and a dismiss signal is emitted. On failure the exception is
 * turned into error text through the message provider. The UI clears a shown error with
 * clearErrorState or resetError, which both set the error state back to null.
 */
package com.galnovel.main.about.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import appinfo.AppInfoProvider
import com.galnovel.main.log.Feature
import com.galnovel.shareddata.exceptions.UserInfoException
import errors.ErrorMessageProvider
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.FeatureLogger
import userdata.UserInfo
import userdata.UserRepository
import userfields.UserInfoFields

class AboutViewModel(
    private val userRepository: UserRepository,
    private val appInfoProvider: AppInfoProvider,
    private val errorMessageProvider: ErrorMessageProvider
) : ViewModel() {

    sealed class ErrorState {
        data class Text(val message: String) : ErrorState()
    }

    sealed class DismissState {
        data object DismissError : DismissState()
    }

    private val mutableErrorState: MutableStateFlow<ErrorState?> = MutableStateFlow(null)
    val errorState: StateFlow<ErrorState?> = mutableErrorState

    private val mutableDismissState: MutableStateFlow<DismissState?> = MutableStateFlow(null)
    val dismissState: StateFlow<DismissState?> = mutableDismissState

    private val mutableLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading

    private val mutableUserInfoItems: MutableStateFlow<List<UserInfoItem>> =
        MutableStateFlow(emptyList())
    val userInfoItems: StateFlow<List<UserInfoItem>> = mutableUserInfoItems

    /**
     * Network and malformed-response errors are shown using their cause, so that cause must be
     * non-null or the !! throws. Only the malformed-response branch and the fallback branch are
     * logged, and the malformed one adds the raw payload to the log line.
     */
    private fun reportUserInfoError(throwable: Throwable) {
        when (throwable) {
            is UserInfoException.NetworkErrorException -> {
                showError(throwable.cause!!)
            }

            is UserInfoException.MalformedResponseException -> {
                showError(throwable.cause!!)
                FeatureLogger.e(
                    Feature.ABOUT,
                    throwable.cause!!,
                    "User info has incorrect format: ${throwable.payload}"
                )
            }

            else -> {
                showError(throwable)
                FeatureLogger.e(
                    Feature.ABOUT,
                    throwable,
                    "Retrieving user info failed because of unknown exception"
                )
            }
        }
    }

    private fun loadUserInfo() {
        viewModelScope.launch {
            // Loading stays true until the fetch settles. On success it clears only after the new
            // items are published, so the UI never sees loading end with stale items.
            mutableLoading.value = true
            runCatching { userRepository.fetchUserInfo() }
                .onFailure {
                    mutableLoading.value = false
                    mutableDismissState.value = null
                    reportUserInfoError(it)
                }
                .onSuccess {
                    buildUserInfoItems(it)
                    mutableLoading.value = false
                    // Success dismisses any shown error. The value is reset when a fetch fails, so
                    // the next success emits again.
                    mutableDismissState.value = DismissState.DismissError
                }
        }
    }

    /**
     * Publishes a fixed four-row list in the order email, full name, phone, app version. A null
     * app version becomes an empty string rather than dropping the row.
     */
    private fun buildUserInfoItems(userInfo: UserInfo) {
        val items = mutableListOf<UserInfoItem>()
        items.add(UserInfoItem(UserInfoFields.EMAIL, userInfo.email))
        items.add(UserInfoItem(UserInfoFields.FULL_NAME, userInfo.fullName))
        items.add(UserInfoItem(UserInfoFields.PHONE, userInfo.phone))
        items.add(UserInfoItem(UserInfoFields.APP_VERSION, appInfoProvider.appVersion ?: ""))

        mutableUserInfoItems.value = items
    }

    /**
     * Replaces any previous error with newly built text, so only the latest failure is shown.
     */
    private fun showError(throwable: Throwable) {
        mutableErrorState.value =
            ErrorState.Text(errorMessageProvider.getErrorMessage(throwable))
    }

    fun clearErrorState() {
        mutableErrorState.value = null
    }

    fun resetError() {
        mutableErrorState.value = null
    }

    fun refreshUserInfo() {
        loadUserInfo()
    }
}
