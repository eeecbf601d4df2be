/*
 * Drives the app's device security features end to end on the host runner, against the backend
 * that HostBackend starts. Each test first calls activatedDevice, which enrolls a device, stores
 * its keys and ids and, unless told not to, broadcasts boot completion. runJobs then plays the
 * system's job scheduler and main looper until the expected request or status report appears.
 * Results are read from the backend's request log, counted from the mark that activatedDevice sets
 * in logStart, and from the device's reported statuses. Alert screens are built from the intent
 * that Screens.next returns for the main screen.
 */
package com.galnovel.application

import android.app.admin.DevicePolicyManager
import app.encryption.EncryptionStatusProvider
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.galnovel.android.R
import com.galnovel.interfaces.status.StatusUpdateType
import com.galnovel.main.main.MainActivity
import com.galnovel.main.main.MainIntentProvider
import com.galnovel.secure.mitm.detection.ui.MitmAlertActivity
import com.galnovel.secure.omd.presentation.activity.OmdAlertActivity
import com.galnovel.secure.omd.work.OmdImportWorker
import com.galnovel.start.HostBackend
import com.galnovel.start.HostDevice
import com.galnovel.start.HostRunner
import com.galnovel.start.Screens
import credentials.SigningKeys
import credentials.UserIdentifiers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The security service on the device: the app inventory, malware found on an install, a network that strips TLS, the device's state. */
@RunWith(HostRunner::class)
class DeviceSecurityTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Cast to ApplicationComponent so the tests can reach the app's storage and services directly.
     */
    private val component = (app as GalnovelApplication).generatedComponent() as ApplicationComponent
    /**
     * The backend whose request log and enrolled devices the assertions read.
     */
    private val backend = HostBackend.start()
    private val jobs = app.getSystemService(JobScheduler::class.java)
    /**
     * The index in backend.log where the current test's device enrolled. asked ignores every
     * earlier entry, so a request made before enrollment can't satisfy a check.
     */
    private var logStart = 0

    /** Whether the backend was asked a request starting so since the test's device enrolled. */
    private fun asked(request: String) = backend.log.drop(logStart).any { it.startsWith(request) }

    /** An activated device; after its boot the capabilities are applied, which schedules the security service's work. */
    private fun activatedDevice(code: String, boot: Boolean = true) = runBlocking {
        HostDevice.prepare(app)
        // The mark is set before enroll, so the enrollment request itself falls inside the window
        // that asked searches.
        logStart = backend.log.size
        val device = backend.enroll(code)
        component.userDataStorage().applyConfig(SigningKeys(device.apiKey, device.secretKey))
        component.userDataStorage().setState(UserIdentifiers(device.guid, device.customerId))
        // The boot broadcast is what applies the capabilities and schedules the security work. The
        // encryption test skips it and requests a single status update itself.
        if (boot) app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        device
    }

    /** Runs the pending jobs as the system would (a periodic one once, another up to three times) until the condition holds. */
    private fun runJobs(until: () -> Boolean): Boolean {
        // Each wait runs a job a few times at most: a later event's status update is a new run of the same job.
        val jobRuns = HashMap<Int, Int>()
        // At most 300 rounds with a 50 ms pause each, so a wait gives up after about 15 seconds
        // plus the jobs' own time. It then returns the condition checked one last time.
        for (i in 0 until 300) {
            if (until()) return true
            for (job in jobs.allPendingJobs) {
                // merge counts the rounds in which each job id was seen pending. A periodic job
                // runs only in its first round and any other job in its first three. For example,
                // a one-off job still pending in round 4 gives 4 > 3 and is skipped.
                if (jobRuns.merge(job.id, 1, Int::plus)!! > (if (job.isPeriodic) 1 else 3)) continue
                // A one-off job is cancelled before it runs, so it shows up as pending again only
                // if running it schedules it anew.
                if (!job.isPeriodic) jobs.cancel(job.id)
                // Builds the job's service from the class name in its JobInfo and calls onStartJob
                // directly, as the system would.
                Robolectric.buildService(Class.forName(job.service.className).asSubclass(JobService::class.java)).create().get()
                    .onStartJob(HostDevice.jobParameters(job))
            }
            // Lets main-thread work posted by the jobs run before the condition is checked again.
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        return until()
    }

    /**
     * Each reported status as text, so assertions can search it for JSON fragments.
     */
    private fun statuses(device: Any) = ((device as backend.BackendServer.Device).statuses as List<*>).map { it.toString() }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Sets up the main screen from the app's own main intent, so Screens.next can read the
     * activity that the screen starts.
     */
    private fun mainScreen() = Robolectric.buildActivity(MainActivity::class.java, MainIntentProvider(app).getIntent()).setup().get()

    @Test
    fun theInstalledAppsAreCollectedIntoTheInventoryAndReported() {
        HostDevice.installApps(app, "com.example.notes")
        val device = activatedDevice("SECURE")

        // The inventory counts as reported once this device's status post got a 200.
        assertTrue(runJobs { asked("POST /v2/status/${device.guid} -> 200") })

        // Takes the first status that carries the telnoVio object and requires the installed
        // package to be listed in it.
        assertTrue(statuses(device).first { "\"telnoVio\":{" in it }.contains("\"packageName\":\"com.example.notes\""))
    }

    @Test
    fun installingAListedMalwarePackageReportsTheEventAndOpensTheOmdAlertWhoseRemoveAsksToUninstallIt() {
        val device = activatedDevice("SECURE")
        // The install receiver registers once the app's features have started; an install is only found once the malware database is imported.
        val imported = { WorkManager.getInstance(app).getWorkInfosByTag(OmdImportWorker::class.java.name).get().any { it.state == WorkInfo.State.SUCCEEDED } }
        // Both the import and the receiver's registration happen through scheduled work, so
        // runJobs keeps running jobs until both hold.
        assertTrue(runJobs { imported() && shadowOf(app).registeredReceivers.any { it.broadcastReceiver is app.receiver3.AppInstallReceiver } })

        HostDevice.installApps(app, "com.example.fakebank")
        // The package-added broadcast with the package URI is what the install receiver reacts to.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.fakebank")))
        // Detection and the status report both come from jobs, so the wait covers both before the
        // report's state is checked.
        assertTrue(runJobs { component.services().omdDetector.isMalicious() && statuses(device).any { "appInstallations" in it } })
        assertTrue(statuses(device).first { "appInstallations" in it }.contains("\"state\":\"INSTALLED\""))

        // The main screen starts the alert itself. Its intent is reused to build the alert, so the
        // alert sees the same extras.
        val shown = Screens.next(mainScreen())!!
        assertEquals(OmdAlertActivity::class.java.name, shown.component!!.className)
        val alert = Robolectric.buildActivity(OmdAlertActivity::class.java, shown).setup().get()
        assertTrue("com.example.fakebank" in texts(alert.window.decorView))

        alert.findViewById<View>(R.id.omd_alert_remove).performClick()
        // Remove must start the uninstall of the found package as an activity for a result.
        val uninstall = shadowOf(alert).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.action)
        assertEquals("package:com.example.fakebank", uninstall.dataString)
        alert.findViewById<View>(R.id.omd_alert_close).performClick()
        assertTrue(alert.isFinishing)
    }

    @Test
    fun aWifiNetworkThatStripsTlsIsReportedAndTheMainScreenOpensTheMitmAlertThatOnlySettingsLeave() {
        val device = activatedDevice("SECURE")
        val callbacks = { shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.isNotEmpty() }
        // Waiting for both a registered network callback and the resolved policy request means
        // detection is listening before the Wi-Fi change.
        assertTrue(runJobs { callbacks() && asked("GET /v1/device-resolved-secure-policy") })

        // From here the backend serves traffic as a network that strips TLS would.
        backend.stripTls = true
        HostDevice.joinWifi(app)
        assertTrue(runJobs { statuses(device).any { "sslTrustReport" in it } })
        // The check's redirect request was answered.
        assertTrue(asked("GET /redirect/ -> 200"))

        val shown = Screens.next(mainScreen())!!
        assertEquals(MitmAlertActivity::class.java.name, shown.component!!.className)
        val alert = Robolectric.buildActivity(MitmAlertActivity::class.java, shown).setup().get()
        // Back must leave the alert open; only the settings button closes it.
        alert.onBackPressedDispatcher.onBackPressed()
        assertFalse(alert.isFinishing)

        alert.findViewById<View>(R.id.mitm_alert_settings).performClick()
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(alert).nextStartedActivity.action)
        assertTrue(alert.isFinishing)
    }

    @Test
    fun theStatusUpdateReportsWhetherTheStorageIsEncrypted() {
        val device = activatedDevice("DEMO", boot = false)
        val policy = app.getSystemService(DevicePolicyManager::class.java)
        // Storage is encrypted with the default key, which the test expects in the status as code
        // 4 together with deviceStorageEncrypted true.
        shadowOf(policy).setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_DEFAULT_KEY)
        // A manual state change schedules one status update job, which runJobs then executes.
        component.services().statusUpdateJobScheduler.onStateChanged(StatusUpdateType.MANUAL)

        assertTrue(runJobs { statuses(device).isNotEmpty() })
        // single requires exactly one reported status. Skipping the boot keeps other updates from
        // adding more.
        assertTrue(statuses(device).single().contains("\"deviceStorageEncrypted\":true,\"deviceStorageEncryptionStatus\":4"))
        // Storage that is not encrypted, or can't be, counts as not encrypted.
        for (status in listOf(DevicePolicyManager.ENCRYPTION_STATUS_INACTIVE, DevicePolicyManager.ENCRYPTION_STATUS_UNSUPPORTED)) {
            shadowOf(policy).setStorageEncryptionStatus(status)
            // These two cases are checked on the provider directly rather than through another
            // status report.
            assertFalse(EncryptionStatusProvider(policy).isEncrypted())
        }
    }
}
