package com.galnovel.application;

import android.app.Application;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application. It holds the component tree that hilt-android's component managers ask for
 * when an activity injects itself, and runs the start-up work.
 */
public class GalnovelApplication extends Application implements GeneratedComponentManager<Object> {

    private ApplicationComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        component = new ApplicationComponent(this);
        component.appInitializer().initialize();
    }

    @Override
    public Object generatedComponent() {
        return component;
    }
}
