package com.galnovel.main.launch

import android.content.Intent
import android.net.Uri

/**
 * Interface which receives the launch screen events and information
 * from the [Intent], which was used to open the screen.
 */
interface LaunchPresenter {

    fun onBegin()

    fun onIntentReceived(intent: Intent)

    /**
     * Either argument may be null; both null means no deep link was used.
     */
    fun onLinkReceived(link: String?, key: Uri?)

    fun onConditionalLaunch(shouldStart: Boolean)

    fun onScreenFinished()

    fun onRetry()
}
