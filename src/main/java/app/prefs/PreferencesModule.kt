/*
 * Exposes PreferencesStore creation by calling the factory with its default Gson.
 */
package app.prefs

interface PreferencesModule {

    companion object PreferencesModuleImpl {

        fun createPreferencesStore(
            repositoryFactory: PreferencesStoreFactory
        ): PreferencesStore = repositoryFactory.create()

    }

}
