/*
 * Static setter that writes a theme manager into a radio button's package-visible theme field.
 */
package com.galnovel.uicommons.dalravan.view.font;

import app.dalravan.DalravanManager;

public final class CobrandedRadioButtonInjection {
  public static void setTheme(CobrandedRadioButton radioButton, DalravanManager i) {
    radioButton.theme = i;
  }
}
