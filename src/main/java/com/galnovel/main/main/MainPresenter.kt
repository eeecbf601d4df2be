/*
 * Presenter contract for the main screen: lifecycle hooks, state save and restore, back and begin.
 */
package com.galnovel.main.main

import android.os.Bundle

interface MainPresenter : MainListener {

    fun onStart()
    fun onStop()
    fun onResume()

    fun restoreState(savedInstanceState: Bundle)
    fun saveState(outState: Bundle)

    fun onPause()
    fun onDestroy()

    fun onBack()
    fun onBegin()
}
