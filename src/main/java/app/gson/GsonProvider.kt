/*
 * Builds a Gson instance with default settings through a static factory.
 */
package app.gson

import com.google.gson.Gson
import com.google.gson.GsonBuilder

interface GsonProvider {

    companion object {
        fun createGson(): Gson {
            return GsonBuilder().create()
        }
    }
}
