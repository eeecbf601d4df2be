/*
 * Static setter that injection uses to assign a ToolbarActivity's brandingTheme field.
 */
package com.galnovel.uicommons.activities;

import app.dalravan.DalravanManager;

public final class ToolbarActivityMembers {

    public static void setBrandingTheme(ToolbarActivity target, DalravanManager instance) {
        target.brandingTheme = instance;
    }

}
