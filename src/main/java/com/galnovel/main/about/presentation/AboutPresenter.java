/*
 * Loads the user profile from UserSource, applies SchedulerProvider's transformer and turns the
 * profile into label/value rows for an AboutView2. showLicenses first cancels any earlier load
 * through showVersion, then subscribes and keeps the Disposable so that a later showVersion call
 * can cancel it. On success it shows the rows, stops refreshing and hides the message. On error it
 * shows the message produced by ErrorMessageProvider and stops refreshing, leaving that message
 * visible until a later success hides it.
 */
package com.galnovel.main.about.presentation;

import android.util.Pair;

import java.util.ArrayList;

import app.info.AppInfoProvider;
import app.errors2.ErrorMessageProvider;
import profile.UserProfile;
import app.rx.SchedulerProvider;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import user.UserSource;

public class AboutPresenter implements AboutView {
    /**
     * Set in onSubscribe and cleared only by showVersion, so after a load finishes it can still
     * hold that completed subscription.
     */
    Disposable disposable;
    private final AppInfoProvider countProvider;
    private final ErrorMessageProvider errorMapper;
    private final SchedulerProvider scheduler;
    private final AboutView2 view;
    private final UserSource useCase;

    public AboutPresenter(AboutView2 view, UserSource useCase, AppInfoProvider provider, ErrorMessageProvider errorMapper, SchedulerProvider scheduler) {
        this.view = view;
        this.useCase = useCase;
        this.countProvider = provider;
        this.errorMapper = errorMapper;
        this.scheduler = scheduler;
    }

    private void hideMessage() {
        this.view.hideMessage();
    }

    private void populateItems(UserProfile profile) {
        // The order of the adds fixes the display order: name, email, country, then version.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new Pair(Integer.valueOf(res.LabelIds.nameLabel), profile.getName()));
        arrayList.add(new Pair(Integer.valueOf(res.LabelIds.emailLabel), profile.getEmail()));
        arrayList.add(new Pair(Integer.valueOf(res.LabelIds.countryLabel), profile.getCountry()));
        // The version comes from AppInfoProvider rather than from the profile.
        arrayList.add(new Pair(Integer.valueOf(res.LabelIds.versionLabel), this.countProvider.getAppVersion()));
        this.view.showItems(arrayList);
    }

    private void showMessage(String message) {
        this.view.showMessage(message);
    }

    @Override // com.galnovel.main.about.presentation.AboutView
    public void showVersion() {
        Disposable current = this.disposable;
        // The null check makes repeated calls, such as onPause with nothing loading, do nothing.
        if (current != null) {
            current.dispose();
            this.disposable = null;
        }
    }

    @Override // com.galnovel.main.about.presentation.AboutView
    public void showLicenses() {
        // Cancelling first means that two quick refreshes never both deliver results to the view.
        showVersion();
        this.useCase.getUserProfile().compose(this.scheduler.<UserProfile>composeTransformer()).subscribe(new SingleObserver<UserProfile>() {
            @Override
            public void onSuccess(UserProfile userProfile) {
                AboutPresenter.this.populateItems(userProfile);
                AboutPresenter.this.view.hideRefreshing();
                AboutPresenter.this.hideMessage();
            }

            @Override
            public void onError(Throwable e) {
                AboutPresenter.this.showMessage(AboutPresenter.this.errorMapper.getErrorMessage(e));
                AboutPresenter.this.view.hideRefreshing();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // onSubscribe runs before onSuccess or onError, so the field is set before any
                // result arrives.
                AboutPresenter.this.disposable = d;
            }
        });
    }
}
