/*
 * Runs the base check with a plain OkHttp call to the check URL and turns its outcome into one
 * result. WebKitCallSubscriber enqueues the call through the Firebase Performance wrapper and
 * bridges the callbacks into an Observable. A response is emitted and then reported as code -104;
 * an I/O failure caused by the trust manager's certificate exception completes with no item, and
 * any other failure becomes a NetworkException carrying the call's request.
 */
package mitm2;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest;
import com.galnovel.secure.mitm.detection.check.NetworkException;
import com.galnovel.secure.mitm.detection.manager.MitmTrustManager;

import java.io.IOException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import app.time.TrueTimeManager;

import auth2.AuthRepository;

import javax.inject.Provider;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import httpclient.OkHttpClientFactory;

public class WebKitMitmCheck extends BaseMitmCheck {

    WebKitMitmCheck(AuthRepository pinningConfig, TrueTimeManager deviceInfo,
                    OkHttpClientFactory clientProvider, Provider<String> appInfo) {
        super(pinningConfig, deviceInfo, clientProvider, appInfo, "webkit");
    }

    @Override
    Observable<MitmRequest> performRequest(OkHttpClient client, Request request, MitmTrustManager trustManager) {
        Call call = client.newCall(request);
        WebKitCallSubscriber subscriber = new WebKitCallSubscriber(call);
        return Observable.create(subscriber)
                .map(this::nonErrorResult)
                .onErrorReturn(this::toErrorResult)
                .doFinally(subscriber::cancel)
                .doOnNext(response -> releaseManager(trustManager, response));
    }

    private static void releaseManager(MitmTrustManager manager, MitmRequest ignored) {
        manager.complete();
    }

    static final class WebKitCallSubscriber implements ObservableOnSubscribe<Response> {

        private final Call call;

        @Override
        public void subscribe(ObservableEmitter<Response> emitter) {
            FirebasePerfOkHttpClient.enqueue(call, new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // Passing call.request() lets the network error result record the URL that
                    // failed.
                    if (!(e.getCause() instanceof MitmTrustManager.GalnovelCertificateException)) {
                        emitter.onError(new NetworkException(e, call.request()));
                    } else {
                        emitter.onComplete();
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    try {
                        emitter.onNext(response);
                        emitter.onComplete();
                    } catch (RuntimeException ex) {
                        emitter.onError(ex);
                    }
                }
            });
        }

        void cancel() {
            // Skips calls already cancelled, so running it again after doFinally is harmless.
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }

        private WebKitCallSubscriber(Call call) {
            this.call = call;
        }
    }
}
