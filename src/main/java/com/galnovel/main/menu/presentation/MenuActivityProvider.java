/*
 * Gets a MenuActivity for an Activity from MenuActivityModule and returns it after
 * Decorators.decorate.
 */
package com.galnovel.main.menu.presentation;

import android.app.Activity;

import decorators.Decorators;
import provider.Provider;

public final class MenuActivityProvider implements Provider {

    public static MenuActivity getMenuActivity(Activity activity) {
        return Decorators.decorate(MenuActivityModule.INSTANCE.provideActivity(activity));
    }

}
