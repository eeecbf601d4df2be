/*
 * Builds the side-menu entries, pairing a drawable id, a label read through the string provider
 * and a fixed description with the Intent to launch. Each getter builds a new item and asks its
 * navigation dependency for an intent at that moment. Only the FAQ entry suspends, because its
 * label comes from the additional-info repository, and it opens a caller-given Uri instead of an
 * activity.
 */
package app.ui2

import android.net.Uri
import additionalinfo.AdditionalInfoRepository
import app.R
import app.intent.AccountIntentProvider
import app.intent.ActivationIntentProvider
import app.intent.LaunchIntentProvider
import app.intent.PolicyIntentProvider
import app.intent.ProfileIntentProvider
import fr.ResourceStringProvider

class MenuItemProvider(
        private val resourceManager: ResourceStringProvider,
        private val sylaTraActivityNavigation: ProfileIntentProvider,
        private val aboutActivityNavigation: AccountIntentProvider,
        private val settingsActivityNavigation: LaunchIntentProvider,
        private val privacyPolicyActivityNavigation: ActivationIntentProvider,
        private val debugActivityNavigation: PolicyIntentProvider,
        private val additionalInfoRepository: AdditionalInfoRepository
) {

    /**
     * The drawable resource doubles as the item id; getIntent() is called anew each time this
     * getter runs.
     */
    fun getAboutItem() = ActivityMenuItem(
            R.drawable.side_menu_about,
            resourceManager.getString(R.string.side_menu_about),
            "About",
            aboutActivityNavigation.getIntent()
    )

    fun getSylaTraItem() = ActivityMenuItem(
            R.drawable.side_menu_conn_checker,
            resourceManager.getString(R.string.side_menu_conn_checker),
            "Connectivity Checker",
            sylaTraActivityNavigation.getIntent()
    )

    fun getDebugItem() = ActivityMenuItem(
            R.drawable.side_menu_debug,
            resourceManager.getString(R.string.side_menu_debug),
            "Debug",
            debugActivityNavigation.getIntent()
    )

    /**
     * The label is awaited through getFaqText before the item is built, so this must run inside a
     * coroutine.
     */
    suspend fun getFaqItem(faqUrl: Uri) = UrlMenuItem(
            R.drawable.side_menu_faq,
            getFaqText(),
            "FAQ",
            faqUrl
    )

    fun getPrivacyItem() = ActivityMenuItem(
            R.drawable.side_menu_privacy,
            resourceManager.getString(R.string.side_menu_privacy),
            "Your Privacy",
            privacyPolicyActivityNavigation.getIntent()
    )

    fun getSettingsItem() = ActivityMenuItem(
            R.drawable.side_menu_settings,
            resourceManager.getString(R.string.side_menu_settings),
            "Settings",
            settingsActivityNavigation.getIntent()
    )

    // Uses the repository's label when present, else the default FAQ string.
    private suspend fun getFaqText(): String {
        // faqLabel() is awaited on every call; nothing is cached here.
        return additionalInfoRepository.faqLabel().let {
            // Null and "" both fall back to R.string.side_menu_faq, but a label of only spaces
            // such as " " is not empty, so it is kept.
            if (it.isNullOrEmpty()) resourceManager.getString(R.string.side_menu_faq) else it
        }
    }

}
