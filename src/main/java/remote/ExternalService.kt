package remote

/**
 * The Retrofit service that NetworkModule creates on its external (IP info) adapter. No caller
 * asks it anything yet, so it declares no calls.
 */
interface ExternalService
