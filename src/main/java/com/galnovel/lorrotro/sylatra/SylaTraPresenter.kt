package com.galnovel.lorrotro.sylatra

/**
 * Driven by SylaTraActivity. onBegin runs from onCreate and dispose runs from onDestroy.
 */
interface SylaTraPresenter {
    fun onBegin()
    fun refresh()
    fun dispose()
    fun startCollecting()
    fun trackCardExpanded(cardName: String)
}
