package listeners

/**
 * Receives the events of one kind, such as the cause of a deactivation that the server asks for.
 */
interface EventListener<T> {
    fun onEvent(cause: T)
}
