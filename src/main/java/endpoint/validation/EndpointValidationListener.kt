package endpoint.validation

/**
 * Callbacks for the start and the outcome of a validation run.
 */
interface EndpointValidationListener {
    fun onValidationStarted()

    fun onValidationSucceeded()

    fun onValidationFailed()
}
