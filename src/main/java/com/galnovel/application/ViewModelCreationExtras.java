package com.galnovel.application;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.SavedStateHandleSupport;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.MutableCreationExtras;

/**
 * The view-model creation extras that ComponentActivity supplies from activity 1.5 on, which the
 * activity library of this build (1.3) lacks. Hilt's view-model factory needs them to create each
 * view model's SavedStateHandle.
 */
public final class ViewModelCreationExtras {
    private ViewModelCreationExtras() {
    }

    /** Called from the activity's constructor, before its saved state is restored. */
    public static void enable(ComponentActivity activity) {
        SavedStateHandleSupport.enableSavedStateHandles(activity);
    }

    public static CreationExtras of(ComponentActivity activity) {
        MutableCreationExtras extras = new MutableCreationExtras();
        extras.set(SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY, activity);
        extras.set(SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY, activity);
        Intent intent = activity.getIntent();
        if (intent != null && intent.getExtras() != null) {
            extras.set(SavedStateHandleSupport.DEFAULT_ARGS_KEY, intent.getExtras());
        }
        return extras;
    }
}
