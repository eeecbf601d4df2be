package app.notification4

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * Provides a default Gson instance for JSON (de)serialization.
 */
interface GsonModule {

    companion object GsonProvider {

        /**
         * Each call builds a new Gson with default settings and no registered adapters.
         */
        fun provideGson(): Gson {
            val gsonBuilder = GsonBuilder()
            return gsonBuilder.create()
        }
    }
}
