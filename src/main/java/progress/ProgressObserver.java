package progress;

import com.galnovel.uicommons.loading.view.LoadingView;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Shows a task's progress on a loading view: loading starts on subscription and completes when
 * the task ends, whether it succeeded or failed.
 */
public class ProgressObserver implements Observer<ProgressTask.ProgressUpdate> {
    private final LoadingView view;

    public ProgressObserver(LoadingView view) {
        this.view = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
        view.showLoading();
    }

    @Override
    public void onNext(ProgressTask.ProgressUpdate update) {
        view.setLoadingProgress(update);
    }

    @Override
    public void onError(Throwable e) {
        view.completeLoading();
    }

    @Override
    public void onComplete() {
        view.completeLoading();
    }
}
