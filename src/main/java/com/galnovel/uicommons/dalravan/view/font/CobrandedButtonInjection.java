/*
 * Static setter that writes a theme manager into a button's package-visible theme field.
 */
package com.galnovel.uicommons.dalravan.view.font;

import app.dalravan.DalravanManager;

public final class CobrandedButtonInjection {
  public static void setTheme(CobrandedButton button, DalravanManager i) {
    button.theme = i;
  }
}
