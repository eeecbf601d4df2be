package com.galnovel.main.about.presentation;

import android.content.Context;

import com.galnovel.uicommons.activities.ToolbarActivity;

abstract class AboutActivityBase extends ToolbarActivity {
    private boolean injected7 = false;

    AboutActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new c.b_2() {
            @Override
            public void a(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // This is a once-only flag. The listener registered in the constructor triggers it, and
        // the component is obtained through s() on this activity.
        if (!injected7) {
            injected7 = true;
            ((AboutActivityComponent)
                    ((iw.c_2) iw.e_2.a(this))
                            .s())
                    .inject((AboutActivity) iw.e_2.a(this));
        }
    }
}
