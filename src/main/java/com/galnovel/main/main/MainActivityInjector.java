/*
 * Contract a generated component implements so that MainActivityBase can inject a MainActivity's
 * fields.
 */
package com.galnovel.main.main;

public interface MainActivityInjector {
   void injectActivity(MainActivity activity);
}
