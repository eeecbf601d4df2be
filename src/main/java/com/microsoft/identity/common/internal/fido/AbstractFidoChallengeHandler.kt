package com.microsoft.identity.common.internal.fido

import android.webkit.WebView

import com.microsoft.identity.common.internal.ui.webview.challengehandlers.IChallengeHandler

/**
 * Base handler for FIDO challenges.
 */
abstract class AbstractFidoChallengeHandler(
    /**
     * The WebView associated with this handler.
     */
    val webView: WebView
) : IChallengeHandler<IFidoChallenge, Void?>
