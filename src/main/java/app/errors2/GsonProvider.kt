/*
 * Builds a plain Gson with HTML escaping turned off, so characters like < and & are written
 * literally.
 */
package app.errors2

import com.google.gson.Gson
import com.google.gson.GsonBuilder

interface GsonProvider {

    companion object GsonFactory {

        fun createGson(): Gson {
            return GsonBuilder()
                .disableHtmlEscaping()
                .create()
        }

    }

}
