/*
 * Supplies the current thread's ThreadLocalRandom as RandomBase's Random source.
 */
package xy

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import app.util.random.RandomBase

internal class ThreadLocalRandomSource : RandomBase() {
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
