/*
 * Builds Picasso requests for image URIs, with an option to scale the image to fit inside its
 * target. It also offers a suspending prefetch that resumes when Picasso reports success or
 * failure.
 */
package image

import app.coroutines2.resumeIfActive
import app.coroutines2.resumeIfActiveWithException
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import kotlinx.coroutines.suspendCancellableCoroutine

class PicassoLoader(
    private val picasso: Picasso,
) {
    fun createRequest(picasso: Picasso, uri: String?): RequestCreator {
        // Empty URIs are passed to Picasso as null.
        return picasso.load(uri.orEmpty().takeIf { it.isNotEmpty() })
    }

    fun load(uri: String?): RequestCreator = createRequest(picasso, uri)

    /**
     * Scales the image down to the target's bounds so that the whole image stays visible.
     */
    fun loadCentered(uri: String?): RequestCreator = createRequest(picasso, uri).fit().centerInside()

    /**
     * Fetches the image, suspending until it has loaded or failed.
     */
    suspend fun loadImage(uri: String?) {
        // loadImage stays suspended until Picasso calls one of these callbacks. Success resumes it
        // with Unit, and an error is passed on as an exception.
        suspendCancellableCoroutine<Unit> { cont ->
            createRequest(picasso, uri).fetch(
                object : Callback {
                    override fun onSuccess() {
                        cont.resumeIfActive(Unit)
                    }

                    override fun onError(e: Exception) {
                        cont.resumeIfActiveWithException(e)
                    }
                }
            )
        }
    }
}
