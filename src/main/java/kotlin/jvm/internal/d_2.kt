package kotlin.jvm.internal

/**
 * Adds access to the matching Java class through b().
 */
internal interface d_2 : zy.d_2 {
    /**
     * Corresponding Java class.
     */
    fun b(): Class<*>
}
