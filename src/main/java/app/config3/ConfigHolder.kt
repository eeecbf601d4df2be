/*
 * A companion factory that builds an f4.a_2 from a Context through newBuilder, with no further
 * options set.
 */
package app.config3

import android.content.Context

interface ConfigHolder {

    companion object {

        fun create(context: Context): f4.a_2 {
            return f4.a_2.newBuilder(context).build()
        }

    }

}
