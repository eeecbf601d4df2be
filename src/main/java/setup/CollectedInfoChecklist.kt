/*
 * Builds fixed lists of resource ids for the privacy screen on each call: four collected-data
 * categories with their detail items, and one secondary note.
 */
package setup

import com.galnovel.android.R

/**
 * The data that the app's services collect, as the privacy screen lists it.
 */
class CollectedInfoChecklist {

    /**
     * The categories and their items, in order: device with model, OS and battery; network with
     * type and usage; apps with installed apps; location with network location.
     */
    fun getCollectionItems() = listOf(
        CollectedInfoItem(R.string.privacy_device_title, R.drawable.privacy_device, R.string.privacy_device_description,
            listOf(R.string.privacy_device_model, R.string.privacy_device_os, R.string.privacy_device_battery)),
        CollectedInfoItem(R.string.privacy_network_title, R.drawable.privacy_network, R.string.privacy_network_description,
            listOf(R.string.privacy_network_type, R.string.privacy_network_usage)),
        CollectedInfoItem(R.string.privacy_apps_title, R.drawable.privacy_apps, R.string.privacy_apps_description,
            listOf(R.string.privacy_apps_installed)),
        CollectedInfoItem(R.string.privacy_location_title, R.drawable.privacy_location, R.string.privacy_location_description,
            listOf(R.string.privacy_location_network))
    )

    /**
     * The single secondary note pairs the text on what the admin sees with its icon.
     */
    fun getSecondaryItems() = listOf(
        IdPair(R.string.privacy_admin_sees, R.drawable.privacy_admin)
    )
}
