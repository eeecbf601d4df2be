/*
 * Static setter that writes a theme manager into a text view's package-visible theme field.
 */
package com.galnovel.uicommons.dalravan.view.font;

import app.dalravan.DalravanManager;

public final class CobrandedTextViewInjection {
  public static void setTheme(CobrandedTextView textView, DalravanManager i) {
    textView.theme = i;
  }
}
