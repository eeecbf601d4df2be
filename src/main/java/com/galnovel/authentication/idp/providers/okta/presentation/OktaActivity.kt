/*
 * Collects an Okta organisation URL from the user and returns the organisation's client id and URL
 * to the calling activity. Taps on the button and the keyboard's editor action both go through
 * submitForm, which hands the text to the presenter. The presenter reports back through the
 * OktaView methods, toggling loading state, showing errors, prefilling the URL or finishing. The
 * activity closes with RESULT_OK and the two extras on success, or RESULT_CANCELED on back press.
 * Destroying the activity cancels any request still in flight.
 */
package com.galnovel.authentication.idp.providers.okta.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import com.galnovel.uicommons.activities.ToolbarActivity
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ConstraintLayoutBinding
import app.ui.extensions.hideKeyboard
import javax.inject.Inject
import app.intent.WelcomeIntentProvider

@AndroidEntryPoint
class OktaActivity : ToolbarActivity(), OktaView, WelcomeIntentProvider {

    private lateinit var binding: ConstraintLayoutBinding

    @Inject
    lateinit var presenter: OktaPresenter

    @Inject
    lateinit var inputMethodManager: InputMethodManager

    /**
     * Enabled from creation, so every back press ends the screen as cancelled and returns no
     * extras.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setResult(RESULT_CANCELED)
            finish()
        }
    }

    private fun initListeners(): TextWatcher {
        binding.button.setOnClickListener { onActivateClick(it) }

        binding.textInput.apply {
            setOnEditorActionListener { textView, actionId, keyEvent ->
                onEditorAction(
                    textView,
                    actionId,
                    keyEvent
                )
            }
        }

        // Clears any shown error after each edit, because setErrorMessage is called with its null
        // default. This includes text set by setOrgUrl.
        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                setErrorMessage()
            }

            override fun beforeTextChanged(
                sequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                sequence: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        }

        binding.textInput.addTextChangedListener(textWatcher)

        return textWatcher
    }

    private fun onActivateClick(@Suppress("UNUSED_PARAMETER") view: View) {
        submitForm()
    }

    private fun onEditorAction(
        textView: TextView,
        @Suppress("UNUSED_PARAMETER") actionId: Int,
        @Suppress("UNUSED_PARAMETER") keyEvent: KeyEvent?
    ): Boolean {
        // Any editor action, whatever its id, hides the keyboard and submits, and returning true
        // marks the event as consumed.
        textView.hideKeyboard(inputMethodManager)
        submitForm()
        return true
    }

    private fun submitForm() {
        // Null or blank input is sent as null, so "   " reaches the presenter as null and produces
        // the required-field error.
        val oktaOrgUrl = binding.textInputLayout.editText?.text
        presenter.onSubmitClick(orgUrl = if (oktaOrgUrl.isNullOrBlank()) null else oktaOrgUrl.toString())
    }

    override fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        // INVISIBLE keeps the button's space reserved while the progress bar shows. Disabling the
        // input blocks edits during a request.
        binding.button.visibility = if (loading) View.INVISIBLE else View.VISIBLE
        binding.textInput.isEnabled = !loading
    }

    override fun setOrgUrl(oktaOrgUrl: String) {
        binding.textInput.setText(oktaOrgUrl)
    }

    override fun getToolbar(): CobrandedToolbar = binding.toolbar

    override fun getNavigationMode() = ToolbarActivity.NavigationStyle.UP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before initListeners and the presenter callbacks touch its views.
        binding = ConstraintLayoutBinding.inflate(layoutInflater)

        initListeners()
        setContentView(binding.root)
        // This runs after the listeners are attached, so a prefilled URL passes through the text
        // watcher.
        presenter.onBegin()

        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun setErrorMessage(error: String?) {
        binding.textInputLayout.error = error
    }

    /**
     * Puts both values into the result intent even when they are null.
     */
    override fun finishWithResult(clientId: String?, orgUrl: String?) {
        setResult(RESULT_OK, Intent().apply {
            putExtra(EXTRA_CLIENT_ID, clientId)
            putExtra(EXTRA_ORG_URL, orgUrl)
        })
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the presenter's running job, so a late result does not call back into this
        // destroyed activity.
        presenter.cancel()
    }

    companion object {
        const val EXTRA_CLIENT_ID = "clientId"
        const val EXTRA_ORG_URL = "orgUrl"

        /**
         * Builds an explicit intent for this screen. The caller reads EXTRA_CLIENT_ID and
         * EXTRA_ORG_URL from the result.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, OktaActivity::class.java)
        }
    }
}
