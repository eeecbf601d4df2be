/*
 * Fills the menu view: on begin it loads three logos and the menu list in separate coroutines on
 * the injected scope; on app start it refreshes additional info and then rebuilds the list. The
 * list starts with About and Settings, then items gated by capabilities or a FAQ URI, with Privacy
 * last.
 */
package com.galnovel.main.menu.presentation

import app.dalravan.DalravanManager
import app.ui2.MenuItem2
import app.ui2.MenuItemProvider
import additionalinfo.AdditionalInfoRepository
import capabilities.CapabilitiesRepository
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MenuPresenterImpl @Inject constructor(
    private val view: MenuView,
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val dalravanManager: DalravanManager,
    private val additionalInfoRepository: AdditionalInfoRepository,
    private val menuItemProvider: MenuItemProvider,
    private val lifecycleCoroutine: CoroutineScope
    ): MenuPresenter {

    override fun onBegin() {
        lifecycleCoroutine.launch {
            view.showProfileImages(
                dalravanManager.getPrimaryLogoSmall(),
                dalravanManager.getSecondaryLogoOnLightUrl(),
                dalravanManager.getPoweredByOnLightLogoUrl()
            )
        }

        onMenuItemsChanged()
    }

    override fun onAppStart() {
        lifecycleCoroutine.launch {
            // Awaited first, so the list is rebuilt only after updateInfo finishes.
            additionalInfoRepository.updateInfo()
            onMenuItemsChanged()
        }
    }

    fun onMenuItemsChanged() {
        lifecycleCoroutine.launch {
            view.showMenuItems(getMenuData())
        }
    }

    /**
     * Yields between three and six items: three when both flags are off and faqUri is null, six
     * when all are present.
     */
    private suspend fun getMenuData() = mutableListOf<MenuItem2>().apply {
        add(menuItemProvider.getAboutItem())
        add(menuItemProvider.getSettingsItem())

        if (serviceCapabilitiesRepository.getCapabilities().lorrotro.isEnabled) {
            add(menuItemProvider.getSylaTraItem())
        }
        if (serviceCapabilitiesRepository.getCapabilities().debugScreenEnabled) {
            add(menuItemProvider.getDebugItem())
        }
        // A null faqUri leaves the FAQ entry out.
        additionalInfoRepository.faqUri()?.let { add(menuItemProvider.getFaqItem(it)) }

        add(menuItemProvider.getPrivacyItem())
    }
}
