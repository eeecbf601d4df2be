/*
 * Builds the ordered list of menu entries and the header state for a menu screen, publishing each
 * through a read-only StateFlow backed by a private mutable one. loadMenu refreshes the
 * additional-info repository before rebuilding the items, while loadHeader fills the header from
 * the manager and then rebuilds the items too. Both launch in viewModelScope, so two overlapping
 * calls may finish in either order, and the last write wins.
 */
package com.galnovel.main.menu.presentation

import capabilities.BadgeCapabilitiesProvider
import capabilities.DebugCapabilities
import capabilities.LorrotroCapabilities
import additionalinfo.AdditionalInfoRepository
import menuitems.MenuItem
import menuitems.MenuItemProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galnovel.uicommons.dalravan.DalravanManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MenuViewModel(
    private val lorrotroCapabilities: LorrotroCapabilities,
    private val badgeCapabilitiesProvider: BadgeCapabilitiesProvider,
    private val debugCapabilities: DebugCapabilities,
    private val dalravanManager: DalravanManager,
    private val additionalInfoRepository: AdditionalInfoRepository,
    private val menuItemProvider: MenuItemProvider,
) : ViewModel() {

    /**
     * Holds a default HeaderState until a loadHeader coroutine replaces it.
     */
    private val headerStateFlow = MutableStateFlow(HeaderState())
    val headerState: StateFlow<HeaderState> = headerStateFlow.asStateFlow()

    /**
     * Observers see an empty list until the first rebuild completes.
     */
    private val menuItemsFlow = MutableStateFlow<List<MenuItem>>(emptyList())
    val menuItems: StateFlow<List<MenuItem>> = menuItemsFlow.asStateFlow()

    /**
     * Order is fixed: leading, core, optional entries, closing, then badge last; with only debug
     * enabled and no URI the result is leading, core, debug, closing.
     */
    private suspend fun buildMenuItems(): List<MenuItem> {
        val items = mutableListOf<MenuItem>()

        items.add(menuItemProvider.createLeadingItem())

        items.add(menuItemProvider.createCoreItem())

        if (lorrotroCapabilities.isLorrotroEnabled()) {
            items.add(menuItemProvider.createLorrotroItem())
        }

        if (debugCapabilities.isDebugEnabled()) {
            items.add(menuItemProvider.createDebugItem())
        }

        // The additional info entry is only shown when a link is available
        val additionalInfoUri = additionalInfoRepository.getAdditionalInfoUri()
        // A null URI skips the entry entirely.
        additionalInfoUri?.let {
            items.add(menuItemProvider.createAdditionalInfoItem(it))
        }

        items.add(menuItemProvider.createClosingItem())

        if (badgeCapabilitiesProvider.isBadgeEnabled()) {
            items.add(menuItemProvider.createBadgeItem())
        }

        return items
    }

    private suspend fun refreshMenuItems() {
        menuItemsFlow.value = buildMenuItems()
    }

    fun loadMenu() {
        viewModelScope.launch {
            // Awaiting refresh first means the URI check runs only after it returns.
            additionalInfoRepository.refresh()
            refreshMenuItems()
        }
    }

    fun loadHeader() {
        viewModelScope.launch {
            headerStateFlow.value = HeaderState(
                dalravanIcon = dalravanManager.getDalravanIcon(),
                dalravanTitle = dalravanManager.getDalravanTitle(),
                dalravanName = dalravanManager.getDalravanName()
            )
            // No refresh here, so the additional-info entry uses whatever the repository currently
            // returns.
            refreshMenuItems()
        }
    }
}
