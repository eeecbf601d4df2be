/*
 * Declares the entry point that fills a MenuActivity's dependencies; BaseMenuActivity calls it
 * once.
 */
package com.galnovel.main.menu.presentation;

public interface MenuActivityComponent {
    void inject(MenuActivity activity);
}
