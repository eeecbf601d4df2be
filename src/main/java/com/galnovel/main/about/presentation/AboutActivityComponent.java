package com.galnovel.main.about.presentation;

/**
 * AboutActivityBase casts the component returned by generatedComponent() to this type to inject.
 */
public interface AboutActivityComponent {
    void inject(AboutActivity activity);
}
