/*
 * Provides one app-wide GoogleCredentialHolder whose stored credential expires 60,000 ms (one
 * minute) after each write.
 */
package auth.google

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
interface CredentialHolderModule {

    @Module
    companion object {

        @[Provides Singleton]
        fun provideCredentialHolder(): GoogleCredentialHolder = GoogleCredentialHolder(60_000L)

    }

}
