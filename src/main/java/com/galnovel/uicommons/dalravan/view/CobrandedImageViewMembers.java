/*
 * Static setter that injection uses to assign the view's protected brandingTheme field.
 */
package com.galnovel.uicommons.dalravan.view;

import app.dalravan.DalravanManager;

public final class CobrandedImageViewMembers {

    public static void setBrandingTheme(CobrandedImageView target, DalravanManager instance) {
        target.brandingTheme = instance;
    }

}
