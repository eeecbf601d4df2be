/*
 * Maps numeric error codes to named constants and to display text. Each constant carries an
 * integer code: findByCode turns a code back into its constant, and toString turns a constant into
 * a message by matching its code. Codes 400 to 511 follow the HTTP status numbers, 10001 and 10002
 * sit above that range, and Unknown uses a negative code. Some messages are bare status lines such
 * as "409 Conflict", while others are full sentences meant for users.
 */
package io.zalmelia.zalmelia_core.error

/**
 * code is the value that both findByCode and toString match on, so each constant needs a distinct
 * code for those lookups to land on exactly one constant.
 */
enum class ZalmeLiaCoreErrors(val code: Int,val innerStack:String ="") {
    Bad_Request(400),
    Unauthorized(401),
    Forbidden(403),
    Not_Found(404),
    Method_Not_Allowed(405),
    Not_Acceptable(406),
    Proxy_Authentication_Required(407),
    Request_Timeout(408),
    Conflict(409),
    Gone(410),
    Length_Required(411),
    Precondition_Failed(412),
    Payload_Too_Large(413),
    Uri_Too_Long(414),
    Unsupported_MediaType(415),
    Range_Not_Satisfiable(416),
    Expectation_Failed(417),
    Misdirected_Request(421),
    Unprocessable_Entity(422),
    Locked(423),
    Failed_Dependency(424),
    Upgrade_Required(426),
    Precondition_Required(428),
    Too_Many_Requests(429),
    Request_HeaderFields_Too_Large(431),
    Unavailable_For_Legal_Reasons(451),
    Internal_Server_Error(500),
    Not_Implemented(501),
    Bad_Gateway(502),
    Service_Unavailable(503),
    Gateway_Timeout(504),
    Http_Version_Not_Supported(505),
    Variant_Also_Negotiates(506),
    Insufficient_Storage(507),
    Loop_Detected(508),
    Not_Extended(510),
    Network_Authentication_Required(511),
    Unable_To_Initialize_Login(10001),
    Authentication_Error(10002),
    /**
     * Unknown has no branch of its own in toString, so it falls through to the else and reads
     * "Unknown error".
     */
    Unknown(-10000);

    companion object {
        /**
         * Scans the constants in declaration order and returns the first whose code is equal. A
         * code that no constant carries, such as 999, makes first throw NoSuchElementException
         * rather than return Unknown, which is returned only for -10000.
         */
        fun findByCode(code:Int):ZalmeLiaCoreErrors{
            return enumValues<ZalmeLiaCoreErrors>().first { it.code==code }
        }
    }

    override fun toString(): String {

        // Each branch compares this.code with a constant's code. Because the codes are distinct,
        // this selects the branch for this constant, so Conflict (409) yields "409 Conflict".
        return when(this.code){
            Bad_Request.code -> "400 - Bad Request"
            Unauthorized.code -> "Not authorized. Please restart the app and try again."
            // 403 and 404 share one branch, so Forbidden and Not_Found show the same
            // user-not-found message.
            Forbidden.code, Not_Found.code -> "We couldn't find your user. If you think this is a mistake, please contact your administrator."
            Method_Not_Allowed.code -> "405 Method Not Allowed"
            Not_Acceptable.code -> "406 Not Acceptable"
            Proxy_Authentication_Required.code -> "407 Proxy Authentication Required"
            Request_Timeout.code -> "408 Request Timeout"
            Conflict.code -> "409 Conflict"
            Gone.code -> "410 Gone"
            Length_Required.code -> "411 Length Required"
            Precondition_Failed.code -> "412 Precondition Failed"
            Payload_Too_Large.code -> "413 Payload too large"
            Uri_Too_Long.code -> "414 URI Too Long"
            Unsupported_MediaType.code -> "415 Unsupported Media Type"
            Range_Not_Satisfiable.code -> "416 Range Not Satisfiable"
            Expectation_Failed.code -> "417 Expectation Failed"
            Misdirected_Request.code -> "421 Misdirected Request"
            Unprocessable_Entity.code -> "422 Unprocessable Entity"
            Locked.code -> "423 Locked"
            Failed_Dependency.code -> "424 Failed Dependency"
            Upgrade_Required.code -> "426 Upgrade Required"
            Precondition_Required.code -> "428 Precondition Required"
            Too_Many_Requests.code ->{ "429 Too many request, please  try again later"}
            Request_HeaderFields_Too_Large.code -> "431 Request Header Fields Too Large"
            Unavailable_For_Legal_Reasons.code -> "451 Unavailable For Legal Reasons"
            Internal_Server_Error.code -> "500 The server encountered an error and could not complete your request. Please try again later."
            Not_Implemented.code -> "501 Not Implemented"
            Bad_Gateway.code -> "502 Bad Gateway"
            Service_Unavailable.code -> "503 Service Unavailable"
            Gateway_Timeout.code -> "504 Gateway timeout"
            Http_Version_Not_Supported.code -> "505 HTTP Version Not Supported"
            Variant_Also_Negotiates.code -> "506 Variant Also Negotiates"
            Insufficient_Storage.code -> "507 Insufficient Storage"
            Loop_Detected.code -> "508 Loop Detected"
            Not_Extended.code -> "510 Not Extended"
            Network_Authentication_Required.code -> "511 Network Authentication Required"
            Unable_To_Initialize_Login.code -> "10001 Unable to initialize login"
            Authentication_Error.code -> "10002 Authentication exception "
            else -> "Unknown error"
        }

    }

}
