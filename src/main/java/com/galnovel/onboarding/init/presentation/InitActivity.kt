package com.galnovel.onboarding.init.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.binding.ImageContainerBinding
import app.exemption.ExemptionType
import image.PicassoLoader
import app.intent.BillingIntentProvider
import java.io.Serializable
import java.util.stream.Collectors
import javax.inject.Inject
import app.logging.Logger
import content.ContentBinding
import app.protection.ProtectionFeature
import resources.DrawableIds
import resources.Strings
import timber.log.Timber
import transition.TransitionDirection

/**
 * Handles the last stage of onboarding - fetching the configuration, resolving missing
 * protection preconditions and finally opening the main screen or redirecting to the
 * requested package.
 */
class InitActivity : InitBaseActivity() {
    /**
     * Image loader.
     */
    @Inject
    lateinit var imageLoader: PicassoLoader

    /**
     * Provides an intent to activity that resolves currently missing precondition.
     */
    @Inject
    lateinit var preconditionToNavigationMapper: OnboardingPrimingIntentProvider

    /**
     * The main activity navigator.
     */
    @Inject
    lateinit var mainActivityNavigation: BillingIntentProvider

    private lateinit var progressBinding: ContentBinding
    private lateinit var binding: ImageContainerBinding

    private val viewModel: InitViewModel by viewModels()
    /**
     * Registered in a property initializer, so registration happens before the activity reaches
     * STARTED, as the result API requires.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onPreconditionResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ImageContainerBinding.inflate(layoutInflater)

        setContentView(binding.root)
        // LiveData delivers values only once the activity is started, so progressBinding, assigned
        // below, is set before the status observer runs.
        observeViewModel()

        progressBinding = binding.contentBinding
        progressBinding.progressText.text = getString(Strings.initProgressTitle)

        // A data URI with action=fetch overrides every extra: reasons are ignored and a forced
        // fetch with redirect is requested, even when no redirect package name was given.
        if (parseAction(intent) == "fetch") {
            viewModel.onBegin(
                reasons = null,
                fetchScs = true,
                redirect = true,
            )
        } else {
            // Missing flag extras default to false; reasons are null when the extra is absent or
            // cannot be parsed.
            viewModel.onBegin(
                reasons = parseReasons(intent),
                fetchScs = intent.getBooleanExtra(EXTRA_FORCE_SC_FETCH, false),
                redirect = intent.getBooleanExtra(EXTRA_REDIRECT_AFTER_INIT, false),
            )
        }

        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    private fun observeViewModel() {
        viewModel.message.observe(this) { imageUrl ->
            val requestCreator = imageLoader.load(imageUrl)
                .placeholder(DrawableIds.placeholderImage)

            requestCreator.into(binding.iconView)
        }
        viewModel.precondition.observe(this) { precondition ->
            Logger.verbose(
                ProtectionFeature.SC,
                "Resolving precondition $precondition",
            )

            // Every emitted precondition starts its resolving activity, and the outcome returns
            // through onPreconditionResult.
            val intent = preconditionToNavigationMapper.resolveIntent(precondition)
            startPrecondition(intent)
        }
        viewModel.status.observe(this) { statusTextRes ->
            progressBinding.progressText.setText(getString(statusTextRes))
        }
        // Null destinations are ignored. Non-null ones, including those with no action, are
        // acknowledged through onRetry.
        viewModel.destination.observe(this) { dest ->
            dest?.let {
                when (it) {
                    InitViewModel.Destination.OPEN_MAIN -> {
                        openMainActivity()
                    }
                    InitViewModel.Destination.REDIRECT_TO_PACKAGE -> {
                        launchRedirectActivity()
                    }
                    else -> {
                        // do nothing
                    }
                }

                // destination action has been handled
                viewModel.onRetry()
            }
        }
    }

    private fun openMainActivity() {
        startActivity(mainActivityNavigation.getIntent())
        finish()
        // overridePendingTransition must follow startActivity or finish directly to apply the fade
        // to this switch.
        TransitionDirection.FADE_IN_OUT.let {
            overridePendingTransition(it.enterAnim, it.exitAnim)
        }
    }

    private fun launchRedirectActivity() {
        val packageName = intent.getStringExtra(EXTRA_REDIRECT_PACKAGE_NAME)
        // This is null when the package extra is absent or the package has no launcher activity;
        // either way the activity only finishes.
        val launchIntent = packageName?.let { packageManager.getLaunchIntentForPackage(it) }
        if (launchIntent == null) {
            Logger.debug(
                ProtectionFeature.CL,
                "Unable to retrieve launcher activity for %s, just finishing",
                packageName,
            )
        } else {
            startActivity(launchIntent)
        }
        // Finishes in both branches, so this activity never stays behind the redirected app.
        finish()
    }

    private fun startPrecondition(intent: Intent) {
        resultLauncher.launch(intent)
        TransitionDirection.FADE_IN_OUT.let {
            overridePendingTransition(it.enterAnim, it.exitAnim)
        }
    }

    /**
     * Any result other than RESULT_OK, including a plain cancel or ColdFeet's 66, counts as
     * failure.
     */
    private fun onPreconditionResult(result: ActivityResult) {
        Logger.verbose(
            ProtectionFeature.SC,
            "Precondition finished with result ${result.resultCode}",
        )

        viewModel.onPreconditionProcessed(
            success = result.resultCode == RESULT_OK,
        )
    }

    /**
     * Back press never finishes here; the decision is handed to viewModel.proceed().
     */
    private val backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.proceed()
            }
        }

    /**
     * Intent builder.
     */
    companion object IntentBuilder {
        private const val EXTRA_REASON = "reason"
        private const val EXTRA_FORCE_SC_FETCH = "force_sc_fetch"
        private const val EXTRA_REDIRECT_AFTER_INIT = "redirect_after_init"
        private const val EXTRA_REDIRECT_PACKAGE_NAME = "redirect_package_name"

        /**
         * Generic intent we use to launch InitActivity.
         */
        fun createBaseIntent(context: Context): Intent {
            return Intent(context, InitActivity::class.java)
        }

        /**
         * Creates intent for this activity and adds the reasons as its extra.
         */
        fun createIntentWithReasons(
            context: Context,
            reasons: Set<ExemptionType>,
        ): Intent =
            Intent(context, InitActivity::class.java).apply {
                // Stored as a list of enum strings. The cast selects the Serializable putExtra
                // overload.
                putExtra(
                    EXTRA_REASON,
                    reasons.stream().map { it.toString() }.collect(Collectors.toList()) as Serializable,
                )
            }

        /**
         * Creates intent for this activity that redirects to the given package after the
         * initialization.
         */
        fun createRedirectIntent(context: Context, packageName: String?): Intent =
            createForceFetchIntent(context).apply {
                // fetch SC anyway, just redirect the caller afterwards
                putExtra(EXTRA_REDIRECT_AFTER_INIT, true)
                // The package name may be null; the redirect then finds no launch intent and only
                // finishes.
                putExtra(EXTRA_REDIRECT_PACKAGE_NAME, packageName)
            }

        /**
         * Creates an intent for this activity that does force fetch of the SC configuration.
         */
        fun createFetchIntent(context: Context): Intent = createForceFetchIntent(context)

        /**
         * Creates intent for this activity that forces to refetch SC configuration from server,
         * even if the existing one is still valid.
         */
        fun createForceFetchIntent(context: Context): Intent =
            createBaseIntent(context).apply {
                putExtra(EXTRA_FORCE_SC_FETCH, true)
            }

        /**
         * Parses the reasons extra; returns null when it is missing or cannot be parsed.
         */
        private fun parseReasons(intent: Intent): Set<ExemptionType>? {
            val reasons = intent.getSerializableExtra(EXTRA_REASON) as List<String>?

            var limitReasons: Set<ExemptionType>? = null
            if (reasons != null) {
                // A single unknown name drops the whole set, so the result stays null rather than
                // partial.
                try {
                    limitReasons = reasons.map {
                        ExemptionType.valueOf(it)
                    }.toSet()
                } catch (e: IllegalArgumentException) {
                    Timber.e(e, "Could not parse reason from intent %s", reasons)
                }
            }
            return limitReasons
        }

        /**
         * Returns the "action" query parameter of the intent's data URI.
         *
         * @param intent the intent
         * @return the action | null
         */
        private fun parseAction(intent: Intent): String? {
            // This is null when there is no data URI, which sends onCreate down the extras path.
            val data = intent.getData()
            return data?.getQueryParameter("action")
        }
    }
}
