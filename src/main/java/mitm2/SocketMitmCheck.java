package mitm2;

import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest;
import com.galnovel.secure.mitm.detection.check.NetworkException;
import com.galnovel.secure.mitm.detection.manager.MitmTrustManager;

import lw.r_2;
import lw.s_2;
import lw.t_2;

import app.time.TrueTimeManager;

import auth2.AuthRepository;

import appinfo.AppInfoProvider;

import qz.b0_2;
import qz.d0_2;
import qz.h0_2;
import qz.i0_2;
import qz.z_2;

import httpclient.NoProxyOkHttpClientFactory;

public class SocketMitmCheck extends BaseMitmCheck {

    SocketMitmCheck(AuthRepository pinningConfig, TrueTimeManager deviceInfo,
                    NoProxyOkHttpClientFactory clientProvider, AppInfoProvider appInfo) {

        super(pinningConfig, deviceInfo, clientProvider, appInfo, "socket");
    }

    @Override
    r_2<MitmRequest> performRequest(z_2 client, b0_2 request, MitmTrustManager trustManager) {
        SocketCallSubscriber subscriber = new SocketCallSubscriber(client, request);
        return r_2.i(subscriber)
                .j(subscriber::cancel)
                .E(this::nonErrorResult)
                .J(this::toErrorResult)
                .p(response -> releaseManager(trustManager, response));
    }

    private static void releaseManager(MitmTrustManager trustManager, MitmRequest ignored) {
        trustManager.complete();
    }

    static final class SocketCallSubscriber implements t_2<d0_2> {

        private final z_2 client;
        private final b0_2 request;
        private h0_2 activeCall;

        @Override
        public void a(s_2<d0_2> emitter) {
            // Drops any earlier socket first, so activeCall only ever holds the latest one.
            cancel();
            activeCall = client.D(request, new i0_2() {
                @Override
                public void a(h0_2 webSocket, int code, String reason) {
                    emitter.b();
                }

                @Override
                public void c(h0_2 webSocket, Throwable t, d0_2 response) {
                    if (emitter.f()) {
                        return;
                    }
                    // A failure caused by the trust manager's certificate exception completes
                    // without an item, leaving the outcome to the trust manager results. Other
                    // failures carry no request, so the error result has no URL.
                    if (!(t.getCause() instanceof MitmTrustManager.GalnovelCertificateException)) {
                        emitter.c(new NetworkException(t, null));
                    } else {
                        emitter.b();
                    }
                }

                @Override
                public void f(h0_2 webSocket, d0_2 response) {
                    if (emitter.f()) {
                        return;
                    }
                    try {
                        emitter.e(response);
                        emitter.b();
                    } catch (RuntimeException ex) {
                        // A runtime error thrown while delivering the response is reported as an
                        // error instead of escaping the callback.
                        emitter.c(ex);
                    }
                }
            });
        }

        /**
         * Clearing the field makes repeated cancel calls no-ops.
         */
        void cancel() {
            if (activeCall != null) {
                activeCall.cancel();
                activeCall = null;
            }
        }

        private SocketCallSubscriber(z_2 client, b0_2 request) {
            this.client = client;
            this.request = request;
        }
    }
}
