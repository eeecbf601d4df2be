package com.galnovel.application;

import android.app.Activity;
import android.app.Application;

import android.content.Context;

import app.session.PreferencesModule;
import app.tunnel.TunnelController;
import app.user.SigningKeysMapper;
import app.user.UserCache;
import app.user.UserDataFacade;
import app.user.UserIdentifiersMapper;
import app.user.UserRepository;
import com.galnovel.main.launch.LaunchIntentFactory;
import com.google.gson.Gson;

import kotlinx.coroutines.Dispatchers;
import legacy.LegacyUserRepository;
import prefs.encrypted.EncryptedPreferencesProvider;
import com.galnovel.main.launch.prelaunch.PreLaunchActivity;
import com.galnovel.main.launch.prelaunch.PreLaunchActivityInjector;
import com.galnovel.main.launch.prelaunch.PreLaunchFieldInjector;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application's component tree, written by hand in the shape of the tree's generated code:
 * the application component hands out retained components, and each of those the activity
 * components that implement the activities' injector interfaces through the tree's own members
 * injectors.
 */
final class ApplicationComponent implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint {

    private final Application application;
    private final EncryptedPreferencesProvider encryptedPreferencesProvider;
    private final TunnelController userDataStorage;

    ApplicationComponent(Application application) {
        this.application = application;
        encryptedPreferencesProvider = new EncryptedPreferencesProvider(application);
        userDataStorage = new UserDataFacade(
                new UserRepository(
                        PreferencesModule.Provider.createUserEncryptedPreferences(encryptedPreferencesProvider, Dispatchers.getIO()),
                        new UserCache(),
                        () -> new LegacyUserRepository(application.getSharedPreferences("galnovel", Context.MODE_PRIVATE), new Gson())),
                new SigningKeysMapper(),
                new UserIdentifiersMapper());
    }

    TunnelController userDataStorage() {
        return userDataStorage;
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return RetainedComponent::new;
    }

    final class RetainedComponent implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint {

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityComponentImpl(activity);
                }
            };
        }
    }

    final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent,
            PreLaunchActivityInjector {

        private final Activity activity;

        ActivityComponentImpl(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void injectActivity(PreLaunchActivity activity) {
            PreLaunchFieldInjector.injectService(activity, new LaunchIntentFactory(application));
        }
    }
}
