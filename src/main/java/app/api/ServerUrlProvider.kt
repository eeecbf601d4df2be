/*
 * Returns a fixed, hard-coded base URL to the network layer.
 */
package app.api

import app.network.UrlProvider

class ServerUrlProvider : UrlProvider {
    override fun getBaseUrl(): String {
        return "https://check.mitm.example/"
    }
}
