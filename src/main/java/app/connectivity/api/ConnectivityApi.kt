package app.connectivity.api

import c10.t_2

interface ConnectivityApi {
  companion object {
    fun createService(adapter: t_2): ConnectivityService {
      return adapter.b(ConnectivityService::class.java)
    }
  }
}
