/*
 * Static factory that gets the InputMethodManager for a Context from
 * TelnoVioCollectionWorkerHelper.ResourceModule and returns it through Decorators.checkNotNull,
 * keeping no state itself.
 */
package app.system;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import inject.Provider;
import checks.Decorators;

/**
 * Injection provider for input method manager system service.
 */

public final class InputMethodManagerProvider implements Provider {

    public static InputMethodManager getInputMethodManager(Context context) {
        return Decorators.checkNotNull(TelnoVioCollectionWorkerHelper.ResourceModule.provideInputMethodManager(context));
    }
}
