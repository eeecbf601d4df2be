/*
 * Runs the VPN priming screen, where chat bubbles from VpnPrimingViewModel appear one by one while
 * the buttons lead to the system VPN consent prompt or onward. Allow asks the view model for a VPN
 * intent: a non-null one is launched through consentLauncher, and otherwise vpnEnabled turns true
 * and the activity finishes with RESULT_OK. Declining consent, skipping and pressing back are
 * logged and then go to the screen from coldFeetActivityNavigation through vpnIntentLauncher.
 */
package com.galnovel.onboarding.vpn.presentation

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.chat.ChatAdapter
import app.chat.ChatBubble
import view.click.setThrottledClickListener
import common.CommonStringResources
import javax.inject.Inject
import app.intent.ReportIntentProvider
import resources.Strings
import transition.TransitionDirection.FADE_IN_OUT
import app.ui.extensions.buildMessageDialog
import app.ui.extensions.launchIntentSafely
import app.ui.extensions.registerOkNotOkLauncher
import app.binding.RecyclerPrimingBinding

/**
 * VPN priming screen. Pressing the allow button shows the native OS VpnService prompt, whereas
 * pressing skip moves on to the next screen.
 *
 * It sets [RESULT_OK] when the VPN was enabled successfully.
 */
class VpnPrimingActivity : VpnPrimingBaseActivity() {

    /**
     * Provider for navigation intent.
     */
    @Inject
    lateinit var coldFeetActivityNavigation: ReportIntentProvider

    private lateinit var binding: RecyclerPrimingBinding
    private lateinit var adapter: ChatAdapter

    private val viewModel by viewModels<VpnPrimingViewModel>()

    /**
     * The screen opened by navigateNext reports back here, and onVpnResult handles its result.
     */
    private val vpnIntentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onVpnResult)

    /**
     * On success, agreement is recorded and vpnEnabled is emitted, which observeViewModel turns
     * into finishWithSuccess. On failure, the decline is recorded and the user moves on.
     */
    private val consentLauncher = registerOkNotOkLauncher(
        { viewModel.onVpnAgreed(); viewModel.emitVpnEnabled() },
        { viewModel.onVpnDeclined(); navigateNext() },
    )

    /**
     * The fade is applied on every finish path, including finishWithSuccess, onVpnResult and the
     * error dialog's dismissal.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(FADE_IN_OUT.enterAnim, FADE_IN_OUT.exitAnim)
    }

    /**
     * Back does not close the screen. It is tracked and then handled the same way as skip.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onBackPressed()
            navigateNext()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecyclerPrimingBinding.inflate(layoutInflater).apply {
            contentBinding.allowButton.text = getText(Strings.ALLOW)
        }
        setContentView(binding.root)
        adapter = ChatAdapter()
        binding.recyclerView.adapter = adapter
        // The adapter must exist before the observers are attached, and they are attached before
        // startMessaging because messages keeps only its latest bubble, so earlier posts would be
        // missed.
        observeViewModel()
        setupButtons()
        bindTexts()
        viewModel.startMessaging()
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
        // On API 34 and above, the close transition is registered up front. Older versions rely
        // only on the call in finish.
        if (Build.VERSION.SDK_INT >= 34) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, FADE_IN_OUT.enterAnim, FADE_IN_OUT.exitAnim)
        }
    }

    override fun onDestroy() {
        viewModel.cancelMessaging()
        super.onDestroy()
    }

    /**
     * RESULT_OK from the next screen re-runs the VPN intent check without the enable-click
     * analytics, code 66 closes this screen, and any other code leaves it open.
     */
    private fun onVpnResult(result: ActivityResult) {
        when (result.resultCode) {
            RESULT_OK -> viewModel.onVpnIntentReady()
            66 -> finish()
        }
    }

    private fun finishWithSuccess() {
        setResult(RESULT_OK)
        finish()
    }

    /**
     * Scrolling to the end after each append keeps the newest bubble visible.
     */
    private fun appendMessage(message: ChatBubble) {
        adapter.addBubble(message)
        binding.recyclerView.scrollToLastItem()
    }

    private fun bindTexts() {
        val content = viewModel.getContent()
        binding.footerView.setText(content.title)
        binding.actionView.setText(content.subtitle)
        binding.headingView.setText(content.description1)
        binding.descriptionView.setText(content.description2)
        binding.noteView.setText(content.description3)
    }

    private fun setupButtons() {
        // The click is logged before the intent is requested, so the analytics duration covers
        // only the time up to the tap.
        val enableAction = { _: View -> viewModel.onEnableClicked(); viewModel.onVpnIntentReady() }
        binding.contentBinding.allowButton.setThrottledClickListener(onClick = enableAction)
        binding.contentBinding.notNowButton.setOnClickListener(::onSkipClick)
    }

    private fun onSkipClick(view: View) {
        viewModel.onSkipPressed()
        navigateNext()
    }

    private fun observeViewModel() = with(viewModel) {
        vpnIntent.observe(this@VpnPrimingActivity, ::launchVpnIntent)
        // vpnEnabled starts as false, so the value delivered when observing begins is ignored.
        vpnEnabled.observe(this@VpnPrimingActivity) { enabled -> if (enabled) finishWithSuccess() }
        scrolling.observe(this@VpnPrimingActivity) { isScrolling -> binding.recyclerView.setScrollingEnabled(isScrolling) }
        messages.observe(this@VpnPrimingActivity, ::appendMessage)
    }

    private fun launchVpnIntent(intent: Intent) {
        // showErrorDialog is passed as the callback that receives a message string.
        launchIntentSafely(consentLauncher, intent, ::showErrorDialog)
    }

    /**
     * Pressing OK and any other dismissal both end in finish, so an error closes the screen
     * without setting a result.
     */
    private fun showErrorDialog(message: String) {
        buildMessageDialog(message)
            .setPositiveButton(CommonStringResources.ok) { dialog, _ -> dialog.dismiss() }
            .setOnDismissListener { finish() }
            .show()
    }

    private fun navigateNext() {
        vpnIntentLauncher.launch(coldFeetActivityNavigation.intent)
    }

    companion object {

        fun createIntent(context: Context): Intent = Intent(context, VpnPrimingActivity::class.java)
    }
}
