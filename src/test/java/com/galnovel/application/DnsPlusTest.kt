/*
 * Tests DNS+, the app's VPN-based DNS service, on the host runner. dnsPlusOn enrolls a DEMO
 * device, allows the VPN, stores its keys and runs the capability migration on an IO coroutine.
 * Meanwhile awaitState builds and starts each service the app asked for until the controller's
 * service reaches the wanted state. Queries then go through HostTun, and each answer is checked by
 * its single A record. The failover test instead builds FailoverResolver over two local UDP
 * sockets, one that answers and one that stays silent, while the stop and MDM tests change state
 * by broadcast or job and poll the controller again.
 */
package com.galnovel.application

import activitytimer.FailoverResolver
import android.app.Service
import android.app.job.JobScheduler
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.UserManager
import app.evdevel.DnsResolverHolder
import app.intent.StopIntentFactory
import app.network.monitoring.LanDnsServersMonitoring
import app.permission.PermissionService.ServiceState
import com.galnovel.lorrotro.evdevel.presentation.receiver.control.EvdeVelControlIntentFactory
import com.galnovel.lorrotro.evdevel.service.mdmreconfig.EvdeVelReconfigurationService
import com.galnovel.lorrotro.evdevel.service.packets.IpPacket
import com.galnovel.start.HostBackend
import com.galnovel.start.HostDevice
import com.galnovel.start.HostRunner
import com.galnovel.start.HostTun
import credentials.SigningKeys
import credentials.UserIdentifiers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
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
import org.robolectric.shadows.ShadowVpnService
import org.xbill.DNS.ARecord
import org.xbill.DNS.DClass
import org.xbill.DNS.Message
import org.xbill.DNS.Section
import org.xbill.DNS.SimpleResolver
import vpn.VpnManager
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.time.Duration
import kotlin.concurrent.thread

/** DNS+: the VPN answering the device's DNS queries through the backend's resolver, its failover, its notification's stop and its MDM reconfiguration. */
@RunWith(HostRunner::class)
class DnsPlusTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GalnovelApplication).generatedComponent() as ApplicationComponent
    private val backend = HostBackend.start()
    /**
     * A getter, so each read asks the component again rather than keeping one controller.
     */
    private val controller get() = component.services().evdeVelController

    /** Runs each service of the app that was started, as the system would. */
    private fun runStartedServices() {
        ShadowLooper.idleMainLooper()
        // Drains the queue of started service intents. Each is built from its component class and
        // given one start command, and any service it starts in turn is picked up by the next
        // call.
        generateSequence { shadowOf(app).nextStartedService }.forEach {
            Robolectric.buildService(Class.forName(it.component!!.className).asSubclass(Service::class.java), it).create().startCommand(0, 1)
        }
    }

    private fun awaitState(state: ServiceState) {
        // Up to 100 rounds 50 ms apart, about five seconds. On timeout, the final assertEquals
        // reports the actual state.
        for (i in 0 until 100) {
            runStartedServices()
            if (controller.service.state == state) return
            Thread.sleep(50)
        }
        assertEquals(state, controller.service.state)
    }

    /** A DEMO device (DNS+) whose VPN is allowed, reconfigured with its capabilities as the init screen does, which turns DNS+ on. */
    private fun dnsPlusOn() {
        val device = backend.enroll("DEMO")
        HostDevice.prepare(app)
        // A null prepare result means the VPN permission counts as granted, so no consent screen
        // comes up.
        ShadowVpnService.setPrepareResult(null)
        runBlocking {
            component.userDataStorage().applyConfig(SigningKeys(device.apiKey, device.secretKey))
            component.userDataStorage().setState(UserIdentifiers(device.guid, device.customerId))
        }
        // Captured before fetching, so migrateActivation compares the old capabilities with the
        // fetched ones.
        val old = component.capabilitiesRepository().getCapabilities()
        // Runs on the IO dispatcher while the test thread drives the started services in
        // awaitState. The result is awaited only once the service has started.
        val reconfiguration = CoroutineScope(Dispatchers.IO).async {
            component.capabilitiesRepository().fetchCapabilities()
            component.services().activationService.migrateActivation(old, component.capabilitiesRepository().getCapabilities())
        }
        awaitState(ServiceState.STARTED)
        runBlocking { reconfiguration.await() }
    }

    /**
     * Throws unless the answer section holds exactly one record and that record is an A record.
     */
    private fun address(answer: Message?) = (answer!!.getSection(Section.ANSWER).single() as ARecord).address.hostAddress

    @Test
    fun aQueryThroughTheVpnIsAnsweredByTheResolverAndABlockedNameGetsThePolicysBlockAnswer() {
        // Marked before enrollment, so the resolver request check looks only at this test's
        // requests.
        val since = backend.log.size
        dnsPlusOn()

        assertEquals("93.184.216.34", address(HostTun.query("example.com")))
        // A name that the policy blocks gets the policy's block address instead of a resolved one.
        assertEquals("10.0.0.99", address(HostTun.query("blocked.example")))
        // The query reached the backend's resolver endpoint with the name in fully qualified form,
        // ending in a dot.
        assertTrue(backend.log.drop(since).any { it.startsWith("POST /resolve/v2/dns/resolver (example.com.") })
    }

    @Test
    fun theFailoverAsksThePublicResolverWhenTheNetworksDnsServerDoesNotAnswer() {
        // Bound to a free loopback port. The thread answers exactly one query by sending it back
        // with the response flag set and one A record added.
        val publicServer = DatagramSocket(0, InetAddress.getLoopbackAddress())
        thread {
            val request = DatagramPacket(ByteArray(512), 512)
            publicServer.receive(request)
            val answer = Message(request.data.copyOf(request.length)).apply {
                header.setFlag(org.xbill.DNS.Flags.QR.toInt())
                addRecord(ARecord(question.name, DClass.IN, 60, InetAddress.getByName("192.0.2.7")), Section.ANSWER)
            }.toWire()
            publicServer.send(DatagramPacket(answer, answer.size, request.socketAddress))
        }
        // Receives queries but never replies, so the network resolver's one-second timeout runs
        // out and FailoverResolver has to fall back to the default resolver.
        val silentServer = DatagramSocket(0, InetAddress.getLoopbackAddress())
        val monitoring = LanDnsServersMonitoring(app.getSystemService(ConnectivityManager::class.java), LanDnsServersMonitoring.NetworkRequestProvider(), Dispatchers.IO)
        val resolvers = object : DnsResolverHolder(monitoring) {
            override fun getResolver() = SimpleResolver(InetAddress.getLoopbackAddress()).apply { port = silentServer.localPort; timeout = Duration.ofSeconds(1) }
            override fun getDefaultResolver() = SimpleResolver(InetAddress.getLoopbackAddress()).apply { port = publicServer.localPort }
        }
        val query = HostTun.packet("example.com")

        // The answer comes back as an IP packet, and its payload holds the DNS message.
        val answer = FailoverResolver(resolvers).resolve(IpPacket.fromBuffer(query, query.limit()))!!

        assertEquals("192.0.2.7", address(Message(answer.payload)))
        assertEquals(listOf<Byte>(4, 3, 2, 1, 10, 0, 0, 2), answer.buffer.array().slice(12 until 20))
        publicServer.close()
        silentServer.close()
    }

    @Test
    fun theNotificationsStopActionTurnsDnsPlusOffUntilItIsTurnedOnAgain() {
        dnsPlusOn()

        // The notification's stop action, sent as a broadcast.
        app.sendBroadcast(EvdeVelControlIntentFactory(app).createIntentForStopAction(StopIntentFactory.StopAction.STOP))
        awaitState(ServiceState.STOPPED)

        // The controller also records that DNS+ should stay off, not only that the service has
        // stopped.
        assertFalse(controller.shouldBeRunning())
    }

    @Test
    fun anMdmChangeOfTheAppsKeptOutOfTheVpnRestartsDnsPlusWithThem() {
        dnsPlusOn()
        // Managed configuration that lists one app to keep out of the VPN.
        val managed = Bundle().apply { putString("disallowedApplications", "com.example.mail") }
        shadowOf(app.getSystemService(UserManager::class.java)).setApplicationRestrictions(app.packageName, managed)
        Thread.sleep(2100) // the app reads its managed configuration through a two-second cache

        app.sendBroadcast(Intent(Intent.ACTION_APPLICATION_RESTRICTIONS_CHANGED))
        ShadowLooper.idleMainLooper()
        // The broadcast leaves the job with id 21 pending. It is run here through
        // EvdeVelReconfigurationService as the system would.
        val job = app.getSystemService(JobScheduler::class.java).getPendingJob(21)!!
        Robolectric.buildService(EvdeVelReconfigurationService::class.java).create().get().onStartJob(HostDevice.jobParameters(job))
        val tunnel = controller.service as VpnManager
        // Polls until the VPN is running again with the new excluded apps. The asserts after the
        // loop then show which part failed.
        for (i in 0 until 100) {
            runStartedServices()
            if (tunnel.isRunning() && tunnel.vpnConfig?.disallowedApps == setOf("com.example.mail")) break
            Thread.sleep(50)
        }

        assertEquals(setOf("com.example.mail"), tunnel.vpnConfig?.disallowedApps)
        assertTrue(tunnel.isRunning())
    }
}
