package carrier

/**
 * The identity provider's sign-in result that an enrollment request carries.
 */
interface IdpRequest
