/*
 * Implemented by the generated component; CobrandedRadioButtonBase calls it to inject radio
 * buttons.
 */
package com.galnovel.uicommons.dalravan.view.font;

public interface CobrandedRadioButtonInjector {
  void injectRadioButton(CobrandedRadioButton toInject);
}
