package listeners

/**
 * The zero-touch (DallaRia) jobs: start cancels both jobs, setMuted schedules the activation job,
 * stop schedules the init job and reset its retry.
 */
interface MediaController {
    fun start()
    fun setMuted(retried: Boolean)
    fun stop()
    fun reset()
}
