/*
 * Turns a supplied Retrofit instance into a ConnectivityService implementation.
 */
package app.connectivity.api

import retrofit2.Retrofit

interface ConnectivityApi {
  companion object {
    fun createService(adapter: Retrofit): ConnectivityService {
      return adapter.create(ConnectivityService::class.java)
    }
  }
}
