package app.rx;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * A completable observer that ignores subscription and completion, so callers override only the
 * callbacks they need.
 */
public abstract class CompletableAdapter implements CompletableObserver, io.reactivex.CompletableObserver {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
