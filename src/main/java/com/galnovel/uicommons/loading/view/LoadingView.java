/*
 * Operations a screen offers for a loading indicator: show, restart, report progress and complete.
 */
package com.galnovel.uicommons.loading.view;

import progress.ProgressTask;

public interface LoadingView {

    void showLoading();

    void restartLoading();

    void setLoadingProgress(ProgressTask.ProgressUpdate update);

    void completeLoading();
}
