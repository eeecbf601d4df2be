/*
 * Treats I/O, Retrofit HTTP and IllegalStateException failures as transient; every other throwable
 * is not.
 */
package app.network4

import java.io.IOException
import retrofit2.HttpException

fun Throwable.isTransientError(): Boolean {
    return this is IOException || this is HttpException || this is IllegalStateException
}
