/*
 * Holds diagnostic results and a loading flag as read-only state flows. runDiagnostics raises the
 * flag, stores what evroViaManager.collectResults returns, then lowers it, all inside
 * viewModelScope so the work stops when the view model is cleared.
 */
package com.galnovel.lorrotro.evrovia

import netdiagdata.EvroViaData
import netdiagmanager.EvroViaManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NetworkDiagnosticsViewModel(private val evroViaManager: EvroViaManager) : ViewModel(){

    private val mutableLoading = MutableStateFlow(false)
    val loading = mutableLoading.asStateFlow()

    private val mutableResults = MutableStateFlow(EvroViaData())
    val results = mutableResults.asStateFlow()

    fun runDiagnostics() = viewModelScope.launch {
        mutableLoading.value = true
        // If collectResults throws, the next line never runs and loading keeps its true value.
        mutableResults.value = evroViaManager.collectResults()
        mutableLoading.value = false
    }

}
