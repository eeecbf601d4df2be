/*
 * Stand-in for MSAL's exceptions (com.microsoft.identity.client:msal). The served MSAL needs
 * Microsoft's identity service, its browser sign-in and network, which this host can't have; these
 * and the client beside them replace it.
 */
package com.microsoft.identity.client.exception

open class MsalException(val errorCode: String?, message: String? = null) : Exception(message)

open class MsalClientException(errorCode: String?, message: String? = null) : MsalException(errorCode, message)

class MsalServiceException(errorCode: String?, message: String?) : MsalException(errorCode, message)

class MsalUserCancelException : MsalClientException("auth_cancelled_by_user", "User cancelled the flow.")
