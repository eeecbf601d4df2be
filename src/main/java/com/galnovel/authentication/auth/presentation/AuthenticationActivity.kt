/*
 * Hosts the sign-in screen. In onCreate it registers two result launchers and asks the presenter
 * to start authentication for the provider named in the launching intent. The presenter then
 * drives the screen through the view methods, and activityCallbacks lets it launch Google
 * intent-sender requests and reach this activity. Success returns RESULT_OK with an optional
 * parcelable under IDP_AUTHENTICATION; on the other paths shown, the activity finishes without
 * setting a result. The companion builds the launching intents that AuthenticationContract uses.
 */
package com.galnovel.authentication.auth.presentation

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import intentbundle.BundleUtils
import app.provider.AuthActivityCallbacks
import capabilities.AuthProvider
import com.galnovel.interfaces.auth.data.SeltaVel
import app.ui.binding.RelativeLayoutBinding
import app.ui.extensions.buildMessageDialog
import app.logging.Logger
import app.auth3.AuthType
import app.intent.WelcomeIntentProvider
import transition.TransitionDirection
import app.riskreport2.R

class AuthenticationActivity : BaseActivity(), AuthenticationView {
    /**
     * Both lateinit properties are assigned from outside and must be set before onCreate, because
     * onCreate calls presenter.startAuth at once.
     */
    lateinit var presenter: AuthenticationPresenter
    lateinit var oktaActivityNavigation: WelcomeIntentProvider

    private lateinit var binding: RelativeLayoutBinding
    private lateinit var googleActivityLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var oktaOrganizationLauncher: ActivityResultLauncher<Intent>

    /**
     * Logs the result code and extras, or "no data", then passes the raw result and the launching
     * intent's auth type to the presenter, which decides between success and failure.
     */
    private fun onGoogleSignInResult(result: ActivityResult) {
        val data = result.data
        val bundle: Bundle? = data?.extras
        Logger.verbose(
            AuthType.AUTH,
            "google sso launcher result: code: %s %s",
            result.resultCode,
            BundleUtils.bundleToString(bundle) ?: "no data"
        )
        presenter.handleGoogleResult(
            authType = intent.getAuthTypeExtra(),
            result = result,
            activityCallbacks = activityCallbacks,
        )
    }

    /**
     * Handles the organisation resolver's answer: only RESULT_OK with both clientId and orgUrl
     * extras starts Okta auth, and any other outcome finishes the activity.
     */
    private fun onOktaResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode == RESULT_OK && data != null) {
            val clientId = data.getStringExtra(EXTRA_CLIENT_ID)
            val orgUrl = data.getStringExtra(EXTRA_ORG_URL)
            if (clientId != null && orgUrl != null) {
                presenter.startOktaAuth(
                    orgUrl = orgUrl,
                    clientId = clientId,
                    activityCallbacks = activityCallbacks,
                )
            } else {
                finish()
            }
        } else {
            finish()
        }
    }

    private fun onErrorDialogDismissed(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        finish()
    }

    /**
     * Registration runs from onCreate, before the activity is started, which
     * registerForActivityResult requires.
     */
    private fun registerLaunchers() {
        googleActivityLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            onGoogleSignInResult(result)
        }

        oktaOrganizationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onOktaResult(result)
        }
    }

    private fun releaseLaunchers() {
        googleActivityLauncher.unregister()
        oktaOrganizationLauncher.unregister()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RelativeLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The launchers have to exist before startAuth, because the presenter may call
        // launchIntentSender or launchOktaSignIn straight away.
        registerLaunchers()
        presenter.startAuth(
            authType = intent.getAuthTypeExtra(),
            activityCallbacks = activityCallbacks,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseLaunchers()
    }

    /**
     * A null seltaVel still reports RESULT_OK, but with no extra, so the caller's parseResult
     * yields null.
     */
    override fun showAuthentication(seltaVel: SeltaVel?) {
        val data = Intent()

        seltaVel?.let {
            data.putExtra(IDP_AUTHENTICATION, it)
        }

        setResult(RESULT_OK, data)
        finish()
    }

    override fun showError(message: String?) {
        // No dialog appears when the activity is already finishing or the message is null;
        // pressing OK dismisses the dialog and finishes the activity.
        if (!isFinishing && null != message) {
            buildMessageDialog(message)
                .setPositiveButton(R.string.ok) { dialog, which -> onErrorDialogDismissed(dialog, which) }
                .show()
        }
    }

    override fun showCloseAppMessage() {
        Logger.verbose(AuthType.AUTH, "Closing activity")
        // finishAndRemoveTask also removes the whole task from recents, not just this activity.
        finishAndRemoveTask()
    }

    override fun launchAzureSignIn() {
        presenter.attachView(activityCallbacks)
    }

    override fun launchGoogleSignIn() {
        presenter.detachView(activityCallbacks)
    }

    override fun launchOktaSignIn() {
        // Org details come from extras set by createOktaIntent; if either is missing, the resolver
        // screen is launched to choose the organisation, and its answer arrives in onOktaResult.
        val clientId = intent.extras?.getString(EXTRA_CLIENT_ID)
        val orgUrl = intent.extras?.getString(EXTRA_OKTA_ORG_URL)
        if (clientId == null || orgUrl == null) {
            Logger.verbose(AuthType.AUTH, "Activity launcher: resolving okta organisation")
            oktaOrganizationLauncher.launch(oktaActivityNavigation.getIntent())
            overridePendingTransition(
                TransitionDirection.LEFT_TO_RIGHT.enterAnim,
                TransitionDirection.LEFT_TO_RIGHT.exitAnim
            )
        } else {
            presenter.startOktaAuth(
                orgUrl = orgUrl,
                clientId = clientId,
                activityCallbacks = activityCallbacks,
            )
        }
    }

    /**
     * This object is passed to every presenter call. launchIntentSender goes through the Google
     * launcher, so the result lands in onGoogleSignInResult. It is initialised during
     * construction, before onCreate runs.
     */
    private val activityCallbacks = object : AuthActivityCallbacks {
        override fun launchIntentSender(intentSenderRequest: IntentSenderRequest) {
            googleActivityLauncher.launch(intentSenderRequest)
        }

        override val activity get() = this@AuthenticationActivity
    }

    companion object {
        private const val AUTH_TYPE = "authType"

        private const val EXTRA_CLIENT_ID = "clientId"
        /**
         * This key is read from the launching intent, while EXTRA_ORG_URL is read from the
         * resolver's result.
         */
        private const val EXTRA_OKTA_ORG_URL = "oktaOrgUrl"

        // Key under which the organisation resolver returns the okta org url
        private const val EXTRA_ORG_URL = "orgUrl"

        /**
         * Internal so that AuthenticationContract can read the returned parcelable under the same
         * key.
         */
        internal const val IDP_AUTHENTICATION = "seltaVel"

        fun createBaseIntent(context: Context): Intent {
            return Intent(context, AuthenticationActivity::class.java)
        }

        fun createAuthTypeIntent(context: Context, authType: AuthProvider): Intent {
            val intent = createBaseIntent(context)
            // The provider is stored as its enum name and read back by readAuthType through
            // valueOf.
            intent.putExtra(AUTH_TYPE, authType.name)
            return intent
        }

        fun createOktaIntent(context: Context, authType: AuthProvider, clientId: String, orgUrl: String): Intent {
            val intent = createAuthTypeIntent(context, authType)
            intent.putExtra(EXTRA_CLIENT_ID, clientId)
            intent.putExtra(EXTRA_OKTA_ORG_URL, orgUrl)
            return intent
        }
    }

    /**
     * Returns null when the extra is absent, or when the stored name matches no AuthProvider
     * constant, for example "UNKNOWN", because runCatching swallows the valueOf exception.
     */
    private fun Intent.getAuthTypeExtra(): AuthProvider? {
        return if (this.hasExtra(AUTH_TYPE)) {
            readAuthType()
        } else {
            null
        }
    }

    private fun Intent.readAuthType(): AuthProvider? {
        return extras?.getString(AUTH_TYPE)
            ?.let { typeName -> runCatching { AuthProvider.valueOf(typeName) }.getOrNull() }
    }
}
