/*
 * Tests the main screen's actions on the host runner against the backend from HostBackend: the
 * side menu's screens, the status cards, the pull-up summary, the usage screens and a refused
 * refresh. mainScreen enrolls a device with a code, or takes one already enrolled, stores its keys
 * and ids, fetches its capabilities and sets up MainActivity. Each further screen is built from
 * the intent that Screens.next reads from the screen before it. Much of the UI fills in
 * asynchronously, so helpers such as menuItems and awaitText, and the tests' own loops, idle the
 * main looper and sleep 50 ms between checks, up to a bound, instead of asserting at once.
 */
package com.galnovel.application

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.WorkManager
import app.statuscard2.StatusCard
import app.ui2.MenuItem2
import com.galnovel.android.R
import com.galnovel.dcm.datapolicy.presentation.activity.DataPolicyActivity
import com.galnovel.dcm.filter.presentation.activity.datapolicy.DataPolicyFilterActivity
import com.galnovel.dcm.filter.presentation.activity.usage.UsageFilterActivity
import com.galnovel.dcm.usage.presentation.activity.UsageActivity
import com.galnovel.dcm.usage.presentation.activity.category.CategoryActivity
import com.galnovel.lorrotro.evrovia.NetworkDiagnosticsActivity
import com.galnovel.lorrotro.sylatra.SylaTraActivity
import com.galnovel.lorrotro.evdevel.service.EvdeVelVpnService
import com.galnovel.main.about.presentation.AboutActivity
import com.galnovel.main.debug.presentation.common.DebugActivity
import com.galnovel.main.licenses.presentation.LicensesActivity
import com.galnovel.main.main.MainActivity
import com.galnovel.main.main.MainIntentProvider
import com.galnovel.main.privacy.presentation.PrivacyPolicyActivity
import com.galnovel.main.scan.ScanActivity
import com.galnovel.main.settings.SettingsActivity
import com.galnovel.onboarding.init.presentation.InitActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowVpnService
import java.util.concurrent.TimeUnit

/** The main screen's side menu and its screens, the scan card, the DNS+ card and a refresh. */
@RunWith(HostRunner::class)
class MainScreenActionsTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GalnovelApplication).generatedComponent() as ApplicationComponent
    /**
     * The backend whose enrolled devices, profiles and request log the tests set and read.
     */
    private val backend = HostBackend.start()

    /** The main screen of a device enrolled with the code, its capabilities fetched. */
    private fun mainScreen(code: String, device: backend.BackendServer.Device = backend.enroll(code)): MainActivity = runBlocking {
        HostDevice.prepare(app)
        component.userDataStorage().applyConfig(SigningKeys(device.apiKey, device.secretKey))
        component.userDataStorage().setState(UserIdentifiers(device.guid, device.customerId))
        // Fetched before the activity is set up, so the screen and its menu are built from this
        // device's capabilities.
        component.capabilitiesRepository().fetchCapabilities()
        Robolectric.buildActivity(MainActivity::class.java, MainIntentProvider(app).getIntent()).setup().get()
    }

    /** The side menu's items, once its presenter has built them with the backend's additional info. */
    private fun menuItems(main: MainActivity): List<String> {
        val list = main.findViewById<ListView>(R.id.listView)
        var items = emptyList<String>()
        // At most 100 rounds of 50 ms, until the backend log shows an additionalInfo request and
        // the adapter holds items.
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            items = (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItem2).text }
            if (backend.log.any { it.contains("additionalInfo") } && items.isNotEmpty()) break
            Thread.sleep(50)
        }
        ShadowLooper.idleMainLooper()
        // The items are read again after one more idle, so an update posted after the last check
        // is included.
        return (0 until list.adapter.count).map { (list.adapter.getItem(it) as MenuItem2).text }
    }

    /** Taps the menu's item and runs the screen that it opens. */
    private fun openFromMenu(main: MainActivity, item: String): Activity {
        val list = main.findViewById<ListView>(R.id.listView)
        // The item is found by its displayed text, so the text passed in must match a menu entry
        // exactly.
        val position = menuItems(main).indexOf(item)
        list.performItemClick(null, position, position.toLong())
        val intent = Screens.next(main)!!
        // The started intent's component names the screen's class, and the screen is built with
        // that intent so it sees the intent's extras.
        return Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
    }

    /**
     * Collects the text of every TextView below the view, depth first in child order; other leaf
     * views add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * True as soon as some TextView's text equals the given text exactly; false after about five
     * seconds.
     */
    private fun awaitText(screen: Activity, text: String): Boolean {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (text in texts(screen.window.decorView)) return true
            Thread.sleep(50)
        }
        return false
    }

    /** Taps the button of the main screen's card of this type. */
    private fun tapCard(main: MainActivity, type: StatusCard.StatusCardType) {
        val pager = main.findViewById<ViewGroup>(R.id.cardPager)
        // Each card in the pager carries its StatusCard in its view tag. first throws if no card
        // of that type is shown.
        val card = (0 until pager.childCount).map { pager.getChildAt(it) }.first { (it.tag as? StatusCard)?.type == type }
        card.findViewById<View>(R.id.bc_button).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aboutShowsTheUsersProfileFromTheBackendAndOpensTheLicences() {
        // The profile is set on the backend's device before the screen opens, so About has it to
        // show.
        val device = backend.enroll("DEMO").apply { name = "Ada Lovelace"; email = "ada@example.com" }
        val about = openFromMenu(mainScreen("DEMO", device), app.getString(R.string.side_menu_about)) as AboutActivity

        assertTrue(awaitText(about, "Ada Lovelace"))
        assertTrue(texts(about.window.decorView).containsAll(listOf("ada@example.com", "GB")))

        // Tapping the message text opens the licences screen.
        about.findViewById<View>(R.id.messageText).performClick()
        val licenses = Robolectric.buildActivity(LicensesActivity::class.java, Screens.next(about)).setup().get()
        // The header, then a row for each library that the build uses.
        assertTrue(awaitText(licenses, "kotlin-stdlib"))
    }

    @Test
    fun settingsResyncOpensInitAndOffersNetworkDiagnosticsForNetworkServices() {
        val settings = openFromMenu(mainScreen("DEMO"), app.getString(R.string.side_menu_settings)) as SettingsActivity
        // The settings screen shows its error view for this device, and that view is also the way
        // into network diagnostics.
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.error_view).visibility)

        // Resync through the primary button must lead to the init screen.
        settings.findViewById<View>(R.id.primaryButton).performClick()

        assertEquals(InitActivity::class.java.name, Screens.next(settings)!!.component!!.className)
    }

    @Test
    fun networkDiagnosticsFromSettingsListsTheDevicesReport() {
        val settings = openFromMenu(mainScreen("DEMO"), app.getString(R.string.side_menu_settings)) as SettingsActivity
        // Tapping the error view opens network diagnostics.
        settings.findViewById<View>(R.id.error_view).performClick()

        val diagnostics = Robolectric.buildActivity(NetworkDiagnosticsActivity::class.java, Screens.next(settings)).setup().get()
        // The public IP service's answer (the stand-in's), and the app's own name from its source.
        assertTrue(awaitText(diagnostics, "127.0.0.1"))
        // The report's labels for the public IP and the app are shown as well.
        assertTrue(texts(diagnostics.window.decorView).containsAll(listOf(app.getString(R.string.diagPublicIp), app.getString(R.string.diagApp))))
    }

    @Test
    fun privacyListsWhatTheAppCollectsAndLinksThePolicy() {
        val privacy = openFromMenu(mainScreen("DEMO"), app.getString(R.string.side_menu_privacy)) as PrivacyPolicyActivity
        // The section about collected apps carries its title.
        assertTrue(app.getString(R.string.privacy_apps_title) in texts(privacy.findViewById(R.id.sectionOne)))

        // Tapping the policy text starts a view intent for the policy.
        privacy.findViewById<View>(R.id.htmlText).performClick()

        assertEquals(Intent.ACTION_VIEW, Screens.next(privacy)!!.action)
    }

    @Test
    fun debugIsListedOnlyWhereTheCapabilitiesAllowItAndShowsTheDevicesState() {
        // With DEMO capabilities the debug item is absent; with SECURE it is listed and opens.
        assertFalse(app.getString(R.string.side_menu_debug) in menuItems(mainScreen("DEMO")))

        val debug = openFromMenu(mainScreen("SECURE"), app.getString(R.string.side_menu_debug)) as DebugActivity

        assertFalse(debug.isFinishing)
        // The debug screen lists the device's state, in which debugScreenEnabled is true.
        assertTrue(texts(debug.window.decorView).any { it.contains("debugScreenEnabled=true") })
    }

    @Test
    fun theFaqItemOpensTheLinkThatTheBackendGives() {
        val main = mainScreen("DEMO")
        val list = main.findViewById<ListView>(R.id.listView)
        // Found by its literal label, unlike the other items, which are looked up through string
        // resources.
        val position = menuItems(main).indexOf("Help and FAQ")

        list.performItemClick(null, position, position.toLong())

        // The started intent carries the backend's FAQ link as its data.
        assertEquals("https://help.vendor.example/faq", Screens.next(main)!!.dataString)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theScanCardCollectsTheAppsAndPlaysTheScanUntilItEnds() {
        val main = mainScreen("SECURE")

        tapCard(main, StatusCard.StatusCardType.SCAN_DEVICE)

        val scan = Robolectric.buildActivity(ScanActivity::class.java, Screens.next(main)).setup().get()
        // The animation loads in the background, plays on the device's clock (drawn as on a device) and then closes the screen.
        for (i in 0 until 200) {
            if (scan.isFinishing) break
            // Advances the looper clock 100 ms per round so the animation moves on, for at most
            // 200 rounds.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
        assertTrue(scan.isFinishing)
        // Starting the scan enqueued the inventory collection work under its tag.
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag("app_inventory_collection").get().isNotEmpty())
    }

    @Test
    fun theDnsPlusCardsButtonStartsTheDnsPlusServiceOnceTheVpnIsAllowed() {
        // VPN consent counts as given, so the card's button starts the VPN service directly.
        ShadowVpnService.setPrepareResult(null)
        val main = mainScreen("DEMO")

        tapCard(main, StatusCard.StatusCardType.DNS_PLUS)

        assertEquals(EvdeVelVpnService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun aRefreshThatTheBackendRefusesShowsTheErrorSnackbar() {
        val device = backend.enroll("SECURE")
        val main = mainScreen("SECURE", device)
        // Lets the initial load finish before the device is removed, so only the refresh meets the
        // refusal.
        ShadowLooper.idleMainLooper()
        // With the device gone from the backend, its later requests are refused.
        backend.devices.remove(device.guid)

        (main as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        // The refused refresh shows the API error text.
        assertTrue(awaitText(main, app.getString(R.string.error_api)))
    }

    @Test
    fun theConnectivityCheckerRunsItsChecksAgainstTheStandInAndSharesTheirExport() {
        // Marked so that the HEAD check below looks only at requests made by this screen.
        val start = backend.log.size
        val checker = openFromMenu(mainScreen("ACCESS"), app.getString(R.string.side_menu_conn_checker)) as SylaTraActivity
        val cards = listOf(R.id.summaryCardOne, R.id.summaryCardTwo, R.id.summaryCardThree).map { checker.findViewById<View>(it) }
        fun states() = cards.map { it.findViewById<TextView>(R.id.screenSubtitle).text.toString() }
        // Up to 1200 rounds of 50 ms, about a minute, until no summary card is empty or still
        // processing.
        for (i in 0 until 1200) {
            ShadowLooper.idleMainLooper()
            if (states().none { it.isEmpty() || it == app.getString(R.string.check_status_processing) }) break
            Thread.sleep(50)
        }
        // The network has no IP version that the host can tell, the host has no DNS server and the device has no tunnel yet.
        assertEquals(List(3) { app.getString(R.string.check_status_failed) }, states())
        // The HTTP request check reached the backend.
        assertTrue(backend.log.drop(start).contains("HEAD / -> 200"))

        shadowOf(checker).clickMenuItem(R.id.collectData)
        // The intent the menu item starts wraps the share intent in EXTRA_INTENT.
        val share = Screens.next(checker)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The shared text is JSON whose connectivityCheckStates object maps each card to an array
        // of checks, each with a name, state and moreInfoInScreen.
        val checks = com.google.gson.JsonParser.parseString(share.getStringExtra(Intent.EXTRA_TEXT)).asJsonObject.getAsJsonObject("connectivityCheckStates")
        // Picks the check with that name from the card's array; first throws if it is absent.
        fun check(card: String, name: String) = checks.getAsJsonArray(card).map { it.asJsonObject }.first { it.get("name").asString == name }
        assertEquals("PASSED", check("network", "Connectivity").get("state").asString)
        assertEquals("127.0.0.1", check("internet", "Public IP").get("moreInfoInScreen").asString)
        assertEquals("PASSED", check("internet", "HTTP Request").get("state").asString)
        // The access configuration check carries the accessWgConfigFailed string as its detail.
        assertEquals(app.getString(R.string.accessWgConfigFailed), check("access", "Configuration").get("moreInfoInScreen").asString)
    }

    /** A device whose status update has reported 1.2 GB of cellular use to the backend: past the plan's 1000 MB cap. */
    private fun deviceWithReportedUse(): backend.BackendServer.Device {
        val device = backend.enroll("DEMO")
        runBlocking {
            HostDevice.prepare(app)
            component.userDataStorage().applyConfig(SigningKeys(device.apiKey, device.secretKey))
            component.userDataStorage().setState(UserIdentifiers(device.guid, device.customerId))
            component.capabilitiesRepository().fetchCapabilities()
        }
        // 1_200_000_000 bytes received on mobile. The screens are expected to show this as 1200MB,
        // which is 1,200,000,000 divided by 1,000,000.
        org.robolectric.shadows.ShadowTrafficStats.setMobileRxBytes(1_200_000_000)
        // A manual update schedules the other-status job, which is found by its service class and
        // run directly.
        component.services().statusUpdateJobScheduler.onStateChanged(com.galnovel.interfaces.status.StatusUpdateType.MANUAL)
        val job = app.getSystemService(android.app.job.JobScheduler::class.java).allPendingJobs
            .first { it.service.className == com.galnovel.status.presentation.OtherStatusUpdateService::class.java.name }
        Robolectric.buildService(com.galnovel.status.presentation.OtherStatusUpdateService::class.java).create().get()
            .onStartJob(HostDevice.jobParameters(job))
        // Waits up to 100 × 50 ms for the backend to record a status. It returns either way, and a
        // missing report fails the later checks.
        for (i in 0 until 100) if (device.statuses.isEmpty()) Thread.sleep(50)
        return device
    }

    @Test
    fun theSummarySheetShowsThePlanAgainstTheReportedUseAndTheCapCardOpensTheDataPolicy() {
        val device = deviceWithReportedUse()
        // The same device is reused, so the screens read back the use it reported.
        val main = mainScreen("DEMO", device)
        // The pull-up sheet: the plan's remaining data, its reset, the home plan, and the use in the period and today.
        assertTrue(awaitText(main, "Home plan"))
        // 0MB remains because 1200MB used is already past the 1000MB cap.
        assertTrue(listOf("0MB", "Home plan", "1200MB").all { it in texts(main.window.decorView) })
        assertTrue(backend.log.any { it.contains("/resolvedPolicy -> 200") } && backend.log.any { it.contains("/usage -> 200") })
        val pager = main.findViewById<ViewGroup>(R.id.cardPager)
        // Going past the cap adds the cap-reached card to the pager.
        assertTrue((0 until pager.childCount).any { (pager.getChildAt(it).tag as? StatusCard)?.type == StatusCard.StatusCardType.CAP_REACHED })

        // The cap card opens the data policy: the plan, its renewal and limit, and its chart.
        tapCard(main, StatusCard.StatusCardType.CAP_REACHED)
        val policy = Robolectric.buildActivity(DataPolicyActivity::class.java, Screens.next(main)).setup().get()
        // The data policy screen first shows the home plan with its 1000MB cap.
        assertTrue(awaitText(policy, "1000MB data cap"))
        assertTrue(listOf("Limited", "Blocked apps").all { it in texts(policy.window.decorView) })
        assertEquals(View.VISIBLE, policy.findViewById<View>(R.id.data_policy_chart).visibility)

        // Its filter shows the roaming plan instead, with its blocked apps.
        shadowOf(policy).clickMenuItem(R.id.action_filter)
        val request = Screens.next(policy)
        val filter = Robolectric.buildActivity(DataPolicyFilterActivity::class.java, request).setup().get()
        // The second option switches the filter to the roaming plan before the action button
        // applies it.
        filter.findViewById<View>(R.id.second_option).performClick()
        filter.findViewById<View>(R.id.action_button).performClick()
        // Hands the filter's result back to the policy screen by hand, as the system would when
        // the filter finishes.
        shadowOf(policy).receiveResult(request, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        assertTrue(awaitText(policy, "200MB data cap"))
        assertTrue(listOf("Roaming data policy", "App Store Updates", "Cloud Backup").all { it in texts(policy.window.decorView) })
    }

    @Test
    fun theUsageScreenListsTheCategoriesByUseWithTheirAppsAndItsFilterNarrowsTheRange() {
        val main = mainScreen("DEMO", deviceWithReportedUse())
        // The summary's third section opens the usage screen.
        main.findViewById<View>(R.id.thirdSection).performClick()
        val usage = Robolectric.buildActivity(UsageActivity::class.java, Screens.next(main)).setup().get()
        // The categories, the largest first, with the use that the backend splits by the customer's app shares.
        assertTrue(awaitText(usage, "720MB (60%)"))
        val names = texts(usage.findViewById(R.id.category_list))
        // The list's texts are a header, then a name and a value for each category, so the odd
        // positions hold the names in order of use.
        assertEquals(listOf("Streaming", "Productivity", "Navigation", "Other"), names.filterIndexed { i, _ -> i % 2 == 1 })
        assertEquals("1200MB", usage.findViewById<TextView>(R.id.footer_value_one_text).text.toString())

        // A category's apps.
        (usage.findViewById<TextView>(R.id.item_name).parent as View).performClick()
        val category = Robolectric.buildActivity(CategoryActivity::class.java, Screens.next(usage)).setup().get()
        // 540MB is 45% and 180MB is 15% of 1200MB; together they make the category's 720MB.
        assertTrue(awaitText(category, "540MB (45%)"))
        assertEquals(listOf("Apps", "Video Stream", "540MB (45%)", "Music Box", "180MB (15%)"), texts(category.findViewById(R.id.category_list)))

        // The filter: yesterday held none of the use.
        shadowOf(usage).clickMenuItem(R.id.action_filter)
        val request = Screens.next(usage)
        val filter = Robolectric.buildActivity(UsageFilterActivity::class.java, request).setup().get()
        (filter.findViewById<ViewGroup>(R.id.preset_list).getChildAt(1)).performClick()
        filter.findViewById<View>(R.id.action_button).performClick()
        // The filter's result is delivered by hand, as with the data policy filter.
        shadowOf(usage).receiveResult(request, shadowOf(filter).resultCode, shadowOf(filter).resultIntent)
        assertTrue(awaitText(usage, "0MB"))
        // With no use in the range, only the header is left in the list.
        assertEquals(listOf("Categories"), texts(usage.findViewById(R.id.category_list)))
    }
}
