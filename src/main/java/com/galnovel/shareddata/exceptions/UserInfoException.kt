package com.galnovel.shareddata.exceptions

/**
 * Why the user's details could not be fetched: the network failed, or the answer could not be read
 * (its payload kept).
 */
sealed class UserInfoException(cause: Throwable) : Exception(cause.message, cause) {
    class NetworkErrorException(cause: Throwable) : UserInfoException(cause)

    class MalformedResponseException(val payload: String?, cause: Throwable) : UserInfoException(cause)
}
