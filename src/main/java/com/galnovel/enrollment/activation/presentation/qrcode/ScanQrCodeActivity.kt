/*
 * Runs a camera screen that asks for camera permission, binds a preview and a QR image analysis to
 * this activity's lifecycle, and returns the first accepted scan as its result. onStart checks the
 * permission, and once it is granted, startCamera binds the use cases. The analyzer calls
 * onQrCodeScanned, which hands text to the ViewModel. A valid URL comes back through url and ends
 * the activity with RESULT_OK. Errors and navigation requests come back as ScanQrCodeEvent values
 * and are shown as a snackbar or as a single tracked dialog.
 */
package com.galnovel.enrollment.activation.presentation.qrcode

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.net.toUri
import ui.binding.CameraBinding
import com.galnovel.enrollment.activation.presentation.activation.ActivationLinkType
import com.galnovel.uicommons.activities.ToolbarActivity
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar
import common.CommonStringResources
import javax.inject.Inject
import app.logging.Logger
import app.ui.extensions.buildMessageDialog
import notifications3.NotificationPermissions
import qrscan.CameraProviderInitializer
import qrscan.CameraUseCases
import qrscan.QrCodeAnalyzer
import qrscan.QrResultListener
import snackbar.SnackbarManager
import app.config3.StringIds
import omd.log.LogCategory
import transition.TransitionDirection
import transition.startActivitySafely

class ScanQrCodeActivity : ScanQrCodeBaseActivity(), QrResultListener {
    companion object {
        fun newIntent(context: Context) = Intent(context, ScanQrCodeActivity::class.java)
    }

    private val viewModel by viewModels<ScanQrCodeViewModel>()

    @Inject
    lateinit var cameraComponentProvider: CameraUseCases

    @Inject
    lateinit var cameraInitializer: CameraProviderInitializer

    @Inject
    lateinit var qrCodeAnalyzer: QrCodeAnalyzer

    @Inject
    lateinit var permissionStateProvider: NotificationPermissions

    @Inject
    lateinit var snackbarManager: SnackbarManager

    /**
     * Holds the one dialog currently on screen; showDialog cancels it before replacing it, and
     * onStop cancels it.
     */
    private var errorDialog: AlertDialog? = null

    /**
     * Remembers the bound use cases so that startCamera can tell whether the camera is already
     * running and skip binding again.
     */
    private var preview: Preview? = null
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Enabled from the start, so back always cancels the scan, but without the slide transition
     * that finishWithFailure applies.
     */
    private val backPressCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }

    /**
     * Registered as a field initializer so that registration happens before the activity is
     * started, which the result API requires.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { permissionGranted: Boolean ->
            Logger.verbose(
                LogCategory.EL,
                "Camera permission was granted: $permissionGranted"
            )
            // Passing false means a refused request switches the view to the placeholder, while a
            // granted one starts the camera.
            updateCameraState(permissionGranted, false)
            if (!permissionGranted) {
                viewModel.logCameraDenied()
            }
        }

    private lateinit var binding: CameraBinding
    /**
     * Reads the lateinit binding, so it may only be called after onCreate has inflated the layout.
     */
    override fun getToolbar(): CobrandedToolbar = binding.toolbar
    override fun getNavigationMode(): ToolbarActivity.NavigationStyle = ToolbarActivity.NavigationStyle.UP

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeViewModel()
        // A tap rechecks with beingChecked false, so the system request is launched only when a
        // rationale should be shown; otherwise the ViewModel reports the denial and the settings
        // dialog appears.
        binding.actionButton.setOnClickListener { checkCameraPermission(false) }
        // Routes decoded text from the analyzer to onQrCodeScanned on this activity.
        qrCodeAnalyzer.setListener(this)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onDestroy() {
        cameraComponentProvider.shutdown()
        qrCodeAnalyzer.close()
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, for example when the user comes back from app settings, so a
        // permission granted there starts the camera without further input.
        checkCameraPermission(true)
    }

    override fun onStop() {
        super.onStop()
        snackbarManager.dismiss()
        // Cancelling, unlike dismissing, fires the dialog's cancel listener, so an open
        // missing-camera dialog reports a finish failure here.
        if (errorDialog != null) {
            errorDialog!!.cancel()
        }
    }

    private fun finishWithFailure() {
        setResult(Activity.RESULT_CANCELED)
        finish()
        // Applied after finish so that the closing uses the left-to-right animation pair.
        overridePendingTransition(
            TransitionDirection.LEFT_TO_RIGHT.enterAnim,
            TransitionDirection.LEFT_TO_RIGHT.exitAnim
        )
    }

    private fun finishWithUrl(url: String) {
        val intent = Intent()
        // The caller reads the scanned text under "url" and the link source under
        // "activationType".
        intent.putExtra("url", url)
        intent.putExtra("activationType", ActivationLinkType.QR_CODE)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun startCamera() {
        cameraInitializer.initialize(fun(cameraProvider: ProcessCameraProvider) {
            // Bind the use cases only if none of the current ones is already bound
            val useCases = listOf(preview, imageAnalysis)
            // Example: on the first start both fields are null, so the use cases are bound. On a
            // later onStart the stored preview is still bound, so nothing is rebuilt and frames
            // are not analysed twice.
            if (useCases.none { it != null && cameraProvider.isBound(it) }) {
                val newPreview = cameraComponentProvider.buildPreview()
                val imageAnalysis =
                    cameraComponentProvider.imageAnalysis(qrCodeAnalyzer)
                bindCamera(
                    cameraProvider, cameraComponentProvider.buildCameraSelector(), newPreview,
                    imageAnalysis
                )
                // The surface provider is attached after binding so that frames render into the
                // layout's preview view.
                newPreview.setSurfaceProvider(binding.cameraPreview.surfaceProvider)
                preview = newPreview
                this.imageAnalysis = imageAnalysis
            }
        })
    }

    private fun observeViewModel() {
        // url only receives text the ViewModel has accepted, so any emission ends the screen
        // successfully.
        viewModel.url.observe(this) { url -> finishWithUrl(url) }
        viewModel.events.observe(this) { event -> handleEvent(event) }
    }

    private fun handleEvent(event: ScanQrCodeEvent) {
        when (event) {
            ScanQrCodeEvent.INVALID_QR_CODE_ERROR -> {
                val invalidUrlError = getString(StringIds.activateQrCodeErrorInvalid)
                showSnackbar(invalidUrlError)
            }

            ScanQrCodeEvent.DENIED_PERMISSION_ERROR -> {
                val deniedPermissionDialog = createPermissionDeniedDialog()
                showDialog(deniedPermissionDialog)
            }

            ScanQrCodeEvent.MISSING_CAMERA_ERROR -> {
                val missingCameraDialog = createMissingCameraDialog()
                showDialog(missingCameraDialog)
            }

            ScanQrCodeEvent.FINISH_FAILURE -> {
                finishWithFailure()
            }

            ScanQrCodeEvent.OPEN_SETTINGS -> {
                openAppSettings()
            }
        }
    }

    /**
     * Traces: if the permission is granted, the camera starts and nothing else happens. If it is
     * missing and beingChecked is true, the view is left as is and the permission is requested. If
     * it is missing and beingChecked is false, the placeholder is shown, and then either the
     * request is launched (when a rationale applies) or the denial dialog is raised.
     */
    private fun checkCameraPermission(beingChecked: Boolean) {
        var permissionGranted = permissionStateProvider.isCameraGranted()

        updateCameraState(permissionGranted, beingChecked)
        val shouldRequestPermission =
            !permissionGranted && (beingChecked || shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))

        if (permissionGranted) {
            return
        }

        if (shouldRequestPermission) {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        } else {
            viewModel.reportPermissionDenied()
        }
    }

    private fun updateCameraState(hasPermission: Boolean, beingChecked: Boolean) {
        if (hasPermission) {
            startCamera()
            showPreview()
        } else {
            // During the automatic check the current view is kept, so the placeholder does not
            // flash before the permission prompt appears.
            if (!beingChecked) {
                showPlaceholder()
            }
        }
    }

    private fun showPreview() {
        binding.overlayLayout.visibility = View.GONE
        binding.cameraPreview.visibility = View.VISIBLE
    }

    private fun showDialog(dialog: AlertDialog?) {
        if (errorDialog != null) {
            errorDialog!!.cancel()
        }
        errorDialog = dialog
        errorDialog?.show()
    }

    private fun showPlaceholder() {
        binding.overlayLayout.visibility = View.VISIBLE
        binding.cameraPreview.visibility = View.GONE
    }

    private fun showSnackbar(invalidUrlError: String) {
        // Dismissing first means repeated invalid scans replace the message rather than stacking.
        snackbarManager.dismiss()
        snackbarManager.show(binding.rootLayout, invalidUrlError, null, null, 0)
    }

    private fun openAppSettings() {
        val settingsIntent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        )
        // The package: URI targets this app's own details page, where camera access can be
        // switched on.
        val uri = "package:$packageName".toUri()
        settingsIntent.setData(uri)
        val errorMessage =
            resources.getString(StringIds.activateQrCodeNoSettings)
        startActivitySafely(
            settingsIntent,
            "Could not open the settings screen for granting access to camera",
            errorMessage
        )
    }

    private fun bindCamera(
        cameraProvider: ProcessCameraProvider, cameraSelector: CameraSelector,
        vararg useCases: UseCase
    ) {
        try {
            // CameraX throws IllegalArgumentException when no camera matches the selector; that is
            // turned into the missing-camera dialog rather than a crash.
            cameraProvider.bindToLifecycle(this, cameraSelector, *useCases)
        } catch (e: IllegalArgumentException) {
            Logger.errorWithThrowable(LogCategory.EL,
                e, "Camera is not available."
            )
            viewModel.reportMissingCamera()
        }
    }

    /**
     * The positive button goes through the ViewModel (OPEN_SETTINGS, then openAppSettings); the
     * negative button only closes the dialog and leaves the placeholder showing.
     */
    private fun createPermissionDeniedDialog(): AlertDialog {
        return getString(StringIds.activateQrCodePermissionErrorText).let { info ->
            buildMessageDialog(
                info
            )
                .setPositiveButton(StringIds.openSettings) { di, which ->
                    viewModel.requestOpenSettings()
                    di.dismiss()
                }
                .setNegativeButton(
                    getString(CommonStringResources.ok),
                ) { di, which -> di.dismiss() }
                .create()
        }
    }

    /**
     * Tapping OK only dismisses, which keeps the screen open. Cancelling, through back, an outside
     * touch, onStop or a replacing dialog, reports FINISH_FAILURE and closes the activity.
     */
    private fun createMissingCameraDialog(): AlertDialog {
        val missingCameraDialog: AlertDialog =
            buildMessageDialog(getString(StringIds.errorMissingCamera))
                .setPositiveButton(CommonStringResources.ok) { di, i -> di.dismiss() }
                .setOnCancelListener { _ ->
                    viewModel.reportFinishFailure()
                }
                .create()
        return missingCameraDialog
    }

    /**
     * Called for every decoded code; the ViewModel drops consecutive duplicates.
     */
    override fun onQrCodeScanned(text: String) {
        viewModel.onTextDetected(text)
    }
}
