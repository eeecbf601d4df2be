/*
 * Adds a View extension that passes every click to ClickThrottler.click, together with the view,
 * the dispatcher and the callback.
 */
package view.click

import android.view.View
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import ui.util.ClickThrottler

/**
 * The default throttler is created on each call, so views set up separately share no throttling
 * state unless one throttler is passed to both.
 */
fun View.setThrottledClickListener(
        throttler: ClickThrottler<View> = ClickThrottler(),
        dispatcher: CoroutineDispatcher = Dispatchers.Main,
        onClick: (view: View) -> Unit
) {
    setOnClickListener { invokeThrottled(throttler, dispatcher, onClick, it) }
}

private fun invokeThrottled(
        throttler: ClickThrottler<View>,
        dispatcher: CoroutineDispatcher,
        onClick: (view: View) -> Unit,
        view: View
) = throttler.click(view, dispatcher, onClick)
