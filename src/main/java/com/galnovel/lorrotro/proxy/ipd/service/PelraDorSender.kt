/*
 * Sends a PelraDor descriptor over HTTP and returns the raw response as a Single. It builds an
 * IpdApi client for the descriptor's host, then calls send with the descriptor's path and the
 * request that IpdRequestBuilder builds.
 */
package com.galnovel.lorrotro.proxy.ipd.service

import pelrador.IpdApi
import pelrador.PelraDor
import pelrador.IpdRequestBuilder
import java.util.concurrent.Callable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit

class PelraDorSender(private val retrofitBuilder: Retrofit.Builder,
                      private val ipdRequestCreator: IpdRequestBuilder) {

    /**
     * The lock is needed because baseUrl changes the shared builder. Without it, two concurrent
     * sends could build a client using the other call's host.
     */
    private fun createApiService(host: String): IpdApi = synchronized(retrofitBuilder) {
        retrofitBuilder.baseUrl(host)
            .build()
    }.create(IpdApi::class.java)

    /**
     * Because the client is built inside fromCallable, nothing happens until subscription, and a
     * host that Retrofit rejects is delivered as the Single's error.
     */
    fun sendPelraDor(ipdDescriptor: PelraDor): Single<Response<ResponseBody>> = Single.fromCallable(
            Callable<IpdApi> { createApiService(ipdDescriptor.host) })
            .flatMap { ipdApi -> ipdApi.send(ipdDescriptor.path, ipdRequestCreator.buildRequest(ipdDescriptor)) }
}
