package com.galnovel.lorrotro.sylatra;

import android.content.Context;

import com.galnovel.uicommons.activities.ToolbarActivity;

import c.b_2;

public abstract class BaseSylaTraActivity extends ToolbarActivity {
    private boolean injected = false;

    BaseSylaTraActivity() {
        // The activity has no Context yet in its constructor, so injection waits for the
        // context-available callback.
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new b_2() {
            @Override
            public void a(Context context) {
                BaseSylaTraActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag keeps injection to one run if inject() is reached again after the callback.
        if (!this.injected) {
            this.injected = true;
            ((SylaTraInjector) ((iw.c_2) iw.e_2.a(this)).s()).inject((SylaTraActivity) iw.e_2.a(this));
        }

    }
}
