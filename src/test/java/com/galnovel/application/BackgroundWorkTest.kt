package com.galnovel.application

import android.app.ActivityManager
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.app.job.JobService
import android.os.Process
import androidx.work.impl.background.systemjob.SystemJobService
import com.galnovel.lanroro.configuration.ComponentsReviverService
import android.content.Intent
import com.galnovel.interfaces.status.StatusUpdateType
import com.galnovel.main.fcm.FcmPushListenerService
import com.galnovel.start.HostBackend
import com.galnovel.start.HostDevice
import com.galnovel.start.HostRunner
import com.galnovel.status.presentation.OtherStatusUpdateService
import credentials.SigningKeys
import credentials.UserIdentifiers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowTrafficStats

/** The work of an activated device without a screen: status updates, push commands and the boot. */
@RunWith(HostRunner::class)
class BackgroundWorkTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GalnovelApplication).generatedComponent() as ApplicationComponent
    private val backend = HostBackend.start()
    private val jobs = app.getSystemService(JobScheduler::class.java)

    private fun activatedDevice(code: String) = runBlocking {
        HostDevice.prepare(app)
        val device = backend.enroll(code)
        component.userDataStorage().applyConfig(SigningKeys(device.apiKey, device.secretKey))
        component.userDataStorage().setState(UserIdentifiers(device.guid, device.customerId))
        device
    }

    private fun statusJob(): JobInfo? = jobs.allPendingJobs.firstOrNull { it.service.className == OtherStatusUpdateService::class.java.name }

    /** Runs the pending job as the system would once its constraints hold, then waits until the condition holds. */
    private fun runJob(job: JobInfo, until: () -> Boolean) {
        if (!job.isPeriodic) jobs.cancel(job.id)
        Robolectric.buildService(Class.forName(job.service.className).asSubclass(JobService::class.java)).create().get()
            .onStartJob(HostDevice.jobParameters(job))
        await(until)
    }

    private fun await(until: () -> Boolean) {
        for (i in 0 until 300) {
            if (until()) break
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
    }

    @Test
    fun aStatusUpdateReachesTheBackendSignedAndIsStored() {
        val device = activatedDevice("DEMO")
        component.services().statusUpdateJobScheduler.onStateChanged(StatusUpdateType.MANUAL)

        runJob(statusJob()!!) { device.statuses.isNotEmpty() }

        assertTrue(backend.log.contains("POST /v1/status/${device.guid} -> 200"))
        assertTrue((device.statuses as List<*>).single().toString().contains("\"device\""))
        assertTrue(component.userDataStorage().isActive)
    }

    @Test
    fun aDeviceThatItsAdminRemovedIsDeactivatedAfterItsStatusUpdate() {
        val device = activatedDevice("RETIRED")
        // No screen of the app is in front: the update runs while the app is in the background.
        shadowOf(app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo().apply {
            processName = app.packageName
            pid = Process.myPid()
            importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED
        }))
        component.services().statusUpdateJobScheduler.onStateChanged(StatusUpdateType.MANUAL)

        runJob(statusJob()!!) { !component.userDataStorage().isActive }

        assertTrue(backend.log.contains("POST /v1/status/${device.guid} -> 410"))
        assertTrue(device.statuses.isEmpty())
        assertFalse(component.userDataStorage().isActive)
    }

    private fun push(vararg data: Pair<String, String>) {
        val message = Intent(app, FcmPushListenerService::class.java)
        data.forEach { (key, value) -> message.putExtra(key, value) }
        Robolectric.buildService(FcmPushListenerService::class.java, message).create().startCommand(0, 1)
    }

    @Test
    fun pushCommandsForTheDeviceRunTheirHandlersAndOneForAnotherIsDropped() {
        val device = activatedDevice("DEMO")
        val statusUpdate = "eventType" to "REQUEST_FOR_ACTION"
        val actions = "actionsRequested" to """[{"action":"SEND_STATUS_UPDATE"}]"""

        push(statusUpdate, actions, "deviceId" to "another-device")
        assertNull(statusJob())

        push(statusUpdate, actions, "deviceId" to device.guid)
        assertEquals(StatusUpdateType.BACKGROUND_PUSH.name, statusJob()!!.extras.getString("trigger"))
        runJob(statusJob()!!) { device.statuses.isNotEmpty() }
        assertTrue(backend.log.contains("POST /v1/status/${device.guid} -> 200"))

        // A beacon request names its beacon and its host (here the stand-in) in the message's data; the beacon job posts the device's network snapshot there.
        push("eventType" to "BEACON_REQUEST", "deviceId" to device.guid, "beaconId" to "b1",
            "beaconHost" to System.getProperty("endpoint.server") + "/", "beaconPath" to "/ipd/beacon")
        runJob(jobs.allPendingJobs.single { it.id == 8 }) { device.beacons.isNotEmpty() }
        assertTrue((device.beacons as List<*>).single().toString().contains("\"id\":\"b1\""))
    }

    @Test
    fun theBootBroadcastRefetchesTheCapabilitiesAndRevivesTheComponents() {
        val device = activatedDevice("DEMO")
        val fetch = "GET /v2/devices/${device.guid}/capabilities -> 200"
        val localeReceiver = { shadowOf(app).registeredReceivers.any { it.intentFilter.hasAction(Intent.ACTION_LOCALE_CHANGED) } }
        assertFalse(localeReceiver())

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        val work = { jobs.allPendingJobs.singleOrNull { it.service.className == SystemJobService::class.java.name } }
        await { work() != null }
        val capabilitiesWork = work()!!
        runJob(capabilitiesWork) { localeReceiver() && jobs.allPendingJobs.any { it.id == 1 } }

        assertTrue(backend.log.contains(fetch))
        // The reconfiguration registers the components' receivers again and schedules the components reviver.
        assertTrue(localeReceiver())
        assertTrue(jobs.allPendingJobs.any { it.id == 1 && it.service.className == ComponentsReviverService::class.java.name })
        // Data management's boot receiver reinitializes an active device that has it.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().any { "Reinitialization after reboot" in it.msg })
        // Once the reconfiguration has finished, data management records a loaded SIM that goes absent.
        await { org.robolectric.shadows.ShadowLog.getLogs().any { "Finished reconfiguration of SCs" in it.msg } }
        val sims = component.services().simRemovedInfoManager
        sims.onSimLoaded(0)
        sims.onSimAbsent(0)
        assertEquals(1, sims.entries.size)
    }

    /** Runs the pending job of the id on its service and returns the service once it has finished the job. */
    private fun finishedJob(id: Int): JobService {
        val job = jobs.allPendingJobs.single { it.id == id }
        val service = Robolectric.buildService(Class.forName(job.service.className).asSubclass(JobService::class.java)).create().get()
        assertTrue(service.onStartJob(HostDevice.jobParameters(job)))
        await { shadowOf(service).isJobFinished }
        return service
    }

    @Test
    fun thePolicyPushesRunTheFirewallAndTetheringJobsThroughTheirNoKnoxBranches() {
        val device = activatedDevice("DEMO")
        val actions = { action: String -> "actionsRequested" to """[{"action":"$action"}]""" }
        push("eventType" to "REQUEST_FOR_ACTION", actions("FETCH_FIREWALL_RULES"), "deviceId" to device.guid)
        push("eventType" to "REQUEST_FOR_ACTION", actions("FETCH_RESOLVED_POLICY"), "deviceId" to device.guid)

        // This host's Knox reports no API level: the firewall is the generic one, with no rules to fetch, and the
        // tethering policy is the unsupported one, which changes nothing; both jobs end without a retry.
        assertFalse(shadowOf(finishedJob(6)).isRescheduleNeeded)
        assertFalse(backend.log.any { it.contains("firewallRules") })
        assertFalse(shadowOf(finishedJob(11)).isRescheduleNeeded)
    }

    @Test
    fun afterABootAnActiveDeviceWithTheProxyServiceRefreshesItsProxyProfileThroughTheNoKnoxManager() {
        activatedDevice("PROXY")
        runBlocking { component.capabilitiesRepository().fetchCapabilities() }
        org.robolectric.shadows.ShadowLog.clear()

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        ShadowLooper.idleMainLooper()

        // Without Knox the proxy profile's manager is the generic one, whose refresh is not supported: it says so.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().any { "reinstallProxy" in it.msg })
    }

    @Test
    fun theDataUsageJobHandsTheTrafficCountersToTheCollectorAndTheStatusUpdateReportsThem() {
        val device = activatedDevice("DEMO")
        // The capabilities' reconfiguration (here after a boot) schedules the data usage job of data management.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        val work = { jobs.allPendingJobs.singleOrNull { it.service.className == SystemJobService::class.java.name } }
        await { work() != null }
        runJob(work()!!) { jobs.allPendingJobs.any { it.id == 13 } }
        // The device's traffic counters, as the host gives them; each run of the job hands its time trigger to the
        // data usage collector, and the status update reports the counters' last reading.
        org.robolectric.shadows.ShadowLog.clear()
        ShadowTrafficStats.setMobileRxBytes(1_250_000)
        ShadowTrafficStats.setTotalRxBytes(3_750_000)
        assertFalse(shadowOf(finishedJob(13)).isRescheduleNeeded)
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().any { "Data usage check triggered: TIME" in it.msg })

        component.services().statusUpdateJobScheduler.onStateChanged(StatusUpdateType.MANUAL)
        runJob(statusJob()!!) { device.statuses.isNotEmpty() }
        val status = (device.statuses as List<*>).single().toString()
        assertTrue(status.contains("\"cellularDown\":1250000") && status.contains("\"totalDown\":3750000"))
        // The host's device has no cellular interface: the stored reading keeps an empty set.
        assertTrue(status.contains("\"activeCellularInterfaces\":[]"))
    }
}
