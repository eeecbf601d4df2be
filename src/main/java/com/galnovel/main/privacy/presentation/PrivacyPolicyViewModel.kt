/*
 * Keeps the privacy screen's state in LiveData: loadPrivacyData fills the category and section
 * lists from the injected checklist, and openPrivacyPolicy posts an OpenWebPage event with a fixed
 * policy address for the activity to act on.
 */
package com.galnovel.main.privacy.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import setup.CollectedInfoChecklist
import setup.CollectedInfoItem
import setup.IdPair

class PrivacyPolicyViewModel(private val privacyCategoriesProvider: CollectedInfoChecklist) : ViewModel() {

    private val _events = MutableLiveData<ViewEvent>()
    val events get() = _events

    private val _categories = MutableLiveData<List<CollectedInfoItem>>()
    val categories get() = _categories

    private val _sections = MutableLiveData<List<IdPair>>()
    val sections get() = _sections

    sealed class ViewEvent {
        data class OpenWebPage(val url: String) : ViewEvent()
    }

    fun openPrivacyPolicy() {
        _events.value = ViewEvent.OpenWebPage("https://www.vendor.example/privacy-policy/")
    }

    /**
     * These calls use setValue, which works only on the main thread; each call replaces both lists
     * and notifies active observers right away.
     */
    fun loadPrivacyData() {
        _categories.value = privacyCategoriesProvider.getCollectionItems()
        _sections.value = privacyCategoriesProvider.getSecondaryItems()
    }

    companion object
}
