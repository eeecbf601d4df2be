/*
 * Static setters that injection uses to fill a CobrandedToolbar's dalravanManager, imageLoader and
 * mainDispatcher fields.
 */
package com.galnovel.uicommons.dalravan.view;

import kotlinx.coroutines.CoroutineDispatcher;
import image.PicassoLoader;
import app.dalravan.DalravanManager;

public final class CobrandedToolbarMembers {

    public static void setBrandingTheme(CobrandedToolbar target, DalravanManager instance) {
        target.dalravanManager = instance;
    }

    /**
     * Assigns the PicassoLoader to imageLoader; go by the assignment, not the method name.
     */
    public static void setToolbarEventHandler(CobrandedToolbar target, PicassoLoader instance) {
        target.imageLoader = instance;
    }

    public static void setToolbarDispatcher(CobrandedToolbar target, CoroutineDispatcher instance) {
        target.mainDispatcher = instance;
    }

}
