package com.galnovel.application

import android.content.Context
import android.content.res.Resources

/**
 * Interface for retrieving Android Resources from Context.
 */
interface ResourcesProvider {
    /**
     * Lives in the companion, so callers need no implementing instance.
     */
    companion object {
        /**
         * Returns the resources of [context].
         */
        fun getResources(context: Context): Resources = context.resources
    }
}
