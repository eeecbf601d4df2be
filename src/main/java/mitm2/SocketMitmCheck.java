/*
 * Runs the base check by opening an OkHttp WebSocket to the check URL and turning the handshake
 * outcome into one result. SocketCallSubscriber bridges the listener callbacks into an Observable:
 * a successful open emits the handshake response and then cancels the socket, and a failure
 * becomes a NetworkException. A failure caused by the trust manager's own certificate exception
 * instead completes with no item, leaving the report to the trust manager's result stream.
 */
package mitm2;

import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest;
import com.galnovel.secure.mitm.detection.check.NetworkException;
import com.galnovel.secure.mitm.detection.manager.MitmTrustManager;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

import app.time.TrueTimeManager;

import auth2.AuthRepository;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import httpclient.NoProxyOkHttpClientFactory;

public class SocketMitmCheck extends BaseMitmCheck {

    SocketMitmCheck(AuthRepository pinningConfig, TrueTimeManager deviceInfo,
                    NoProxyOkHttpClientFactory clientProvider, Provider<String> appInfo) {

        super(pinningConfig, deviceInfo, clientProvider, appInfo, "socket");
    }

    @Override
    Observable<MitmRequest> performRequest(OkHttpClient client, Request request, MitmTrustManager trustManager) {
        SocketCallSubscriber subscriber = new SocketCallSubscriber(client, request);
        return Observable.create(subscriber)
                .doOnDispose(subscriber::cancel)
                .map(this::nonErrorResult)
                .onErrorReturn(this::toErrorResult)
                .doOnNext(response -> releaseManager(trustManager, response));
    }

    private static void releaseManager(MitmTrustManager trustManager, MitmRequest ignored) {
        trustManager.complete();
    }

    static final class SocketCallSubscriber implements ObservableOnSubscribe<Response> {

        private final OkHttpClient client;
        private final Request request;
        /**
         * Holds the socket opened by the latest subscribe, or null after cancel.
         */
        private WebSocket activeCall;

        @Override
        public void subscribe(ObservableEmitter<Response> emitter) {
            // Closes a socket left from an earlier subscription before opening a new one.
            cancel();
            activeCall = client.newWebSocket(request, new WebSocketListener() {
                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    emitter.onComplete();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    // The certificate exception is looked for as the direct cause of the failure
                    // only; the NetworkException built here carries no request, so no URL is set
                    // on the error result.
                    if (!(t.getCause() instanceof MitmTrustManager.GalnovelCertificateException)) {
                        emitter.onError(new NetworkException(t, null));
                    } else {
                        emitter.onComplete();
                    }
                }

                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    if (emitter.isDisposed()) {
                        return;
                    }
                    try {
                        emitter.onNext(response);
                        emitter.onComplete();
                    } catch (RuntimeException ex) {
                        emitter.onError(ex);
                    }
                    // The handshake response is all the check needs, so the socket is dropped
                    // right after emitting it.
                    webSocket.cancel();
                }
            });
        }

        void cancel() {
            if (activeCall != null) {
                activeCall.cancel();
                activeCall = null;
            }
        }

        private SocketCallSubscriber(OkHttpClient client, Request request) {
            this.client = client;
            this.request = request;
        }
    }
}
