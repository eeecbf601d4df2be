/*
 * Implemented by the generated component; CobrandedTextViewBase calls it to inject text views.
 */
package com.galnovel.uicommons.dalravan.view.font;

public interface CobrandedTextViewInjector {
  void injectTextView(CobrandedTextView toInject);
}
