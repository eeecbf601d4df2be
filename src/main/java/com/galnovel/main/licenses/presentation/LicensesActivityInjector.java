/*
 * Contract a generated component implements so that LicensesActivityBase can inject a
 * LicensesActivity.
 */
package com.galnovel.main.licenses.presentation;

public interface LicensesActivityInjector {
   void injectActivity(LicensesActivity activity);
}
