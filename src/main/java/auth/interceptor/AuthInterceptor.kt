/*
 * Adds a bearer Authorization header to outgoing OkHttp requests when a usable token exists for
 * the current user's guid. intercept reads the guid from the tunnel state and, without one,
 * forwards the request unchanged. getValidToken accepts the stored token only if its payload guid
 * matches and it is not near expiry; otherwise it removes the entry and uses whatever the holder
 * returns next, possibly nothing.
 */
package auth.interceptor

import app.logging.Logger
import app.time.TrueTimeManager
import app.tunnel.TunnelController
import fs.JwtPayload
import fs.JwtTokenHolder
import com.galnovel.lorrotro.evdevel.cas.data.api.model.JwtToken
import okhttp3.Interceptor
import okhttp3.Response
import org.joda.time.DateTime

class AuthInterceptor(
    private val userDataStorage: TunnelController,
    private val trueTimeManager: TrueTimeManager,
    private val jwtTokenHolder: JwtTokenHolder
) : Interceptor {

    private fun getValidToken(guid: String): JwtToken? {
        val token = jwtTokenHolder.get(guid)
        val payload = token?.payload
        return if (payload == null ||
            isGuidMatching(payload).not() ||
            payload.isExpired()
        ) {
            Logger.warn("Token was invalid")
            jwtTokenHolder.remove(guid)
            jwtTokenHolder.get(guid)
        } else {
            token
        }
    }


    private fun isGuidMatching(payload: JwtPayload): Boolean {
        // The guid is read from the current state again here, separately from the value intercept
        // looked up.
        val guid = userDataStorage.currentState?.guid
        Logger.debug("expected guid is %s", guid)

        return guid == payload.guid
    }

    private fun JwtPayload.isExpired(): Boolean {
        // Expiry is in seconds; it is scaled to milliseconds and moved one minute earlier, e.g.
        // exp 1,000 s gives 940,000 ms, so a current time of 950,000 ms counts as expired.
        val shiftedTime = (expirationTime * 1000L) - TOKEN_TIME_BUFFER
        val shiftedTimeLogger = DateTime(shiftedTime)
        Logger.debug("shifted exp time is %s", shiftedTimeLogger)

        val currentTime = DateTime(trueTimeManager.currentTime())
        return currentTime.isAfter(shiftedTimeLogger)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder = chain.request().newBuilder()
        // The current user's guid is the lookup key passed to the token holder.
        val guid = userDataStorage.currentState?.guid ?: return chain.proceed(requestBuilder.build())

        Logger.info("looking for token..")

        getValidToken(guid)?.let {
            requestBuilder.header(AUTH_HEADER_NAME, AUTH_HEADER_VALUE + it.token)
        }


        return chain.proceed(requestBuilder.build())
    }

    companion object {
        private const val AUTH_HEADER_NAME = "Authorization"
        /**
         * The trailing space separates the scheme from the token.
         */
        private const val AUTH_HEADER_VALUE = "Bearer "

        /** Milliseconds before the expiration time from which a token is treated as expired */
        private const val TOKEN_TIME_BUFFER = 60000L
    }

}
