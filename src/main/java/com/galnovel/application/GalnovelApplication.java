package com.galnovel.application;

import android.app.Application;

import androidx.work.Configuration;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application. It holds the component tree that hilt-android's component managers ask for
 * when an activity injects itself, runs the start-up work, and gives WorkManager the component's
 * worker factory. WorkManager's jobs take ids from 1000 up, clear of the ids that the app's own
 * job schedulers give their jobs.
 */
public class GalnovelApplication extends Application implements GeneratedComponentManager<Object>, Configuration.Provider {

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

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setWorkerFactory(component.services().getWorkerFactory())
                .setJobSchedulerJobIdRange(1000, 10000).build();
    }
}
