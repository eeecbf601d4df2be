/*
 * Implemented by the generated component; CobrandedButtonBase calls it to inject each button.
 */
package com.galnovel.uicommons.dalravan.view.font;

public interface CobrandedButtonInjector {
  void injectButton(CobrandedButton toInject);
}
