/*
 * Activity that implements LoadingView by forwarding to an AnimatedProgressBar supplied by
 * subclasses through createProgressBar. The bar is created after each setContentView, so it is
 * null before then and loading calls must come afterwards. completeLoading pushes progress to full
 * and schedules the hide, and pausing also schedules the hide.
 */
package com.galnovel.uicommons.loading.view;

import android.view.View;

import progress.ProgressTask;

public abstract class LoadingActivity extends BaseLoadingActivity implements LoadingView {
    protected AnimatedProgressBar progressBar;

    private void hideLater() {
        progressBar.scheduleHide();
    }

    private void initProgressBar() {
        progressBar = createProgressBar();
    }

    @Override
    public void showLoading() {
        progressBar.show();
    }

    @Override
    public void restartLoading() {
        // show starts the animation to 10, so the full target from completeLoading is queued and
        // runs after it.
        showLoading();
        completeLoading();
    }

    @Override
    public void setLoadingProgress(ProgressTask.ProgressUpdate update) {
        progressBar.applyProgress(update);
    }

    @Override
    public void completeLoading() {
        setLoadingProgress(new ProgressTask.ProgressUpdate(1f));
        hideLater();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideLater();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initProgressBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        initProgressBar();
    }

    protected abstract AnimatedProgressBar createProgressBar();
}
