package mitm2;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.galnovel.interfaces.secure.mitm.detection.api.model.result.MitmRequest;
import com.galnovel.secure.mitm.detection.check.NetworkException;
import com.galnovel.secure.mitm.detection.manager.MitmTrustManager;

import java.io.IOException;

import lw.r_2;
import lw.s_2;
import lw.t_2;

import app.time.TrueTimeManager;

import auth2.AuthRepository;

import appinfo.AppInfoProvider;

import qz.b0_2;
import qz.d0_2;
import qz.e_2;
import qz.f_2;
import qz.z_2;

import httpclient.OkHttpClientFactory;

public class WebKitMitmCheck extends BaseMitmCheck {

    WebKitMitmCheck(AuthRepository pinningConfig, TrueTimeManager deviceInfo,
                    OkHttpClientFactory clientProvider, AppInfoProvider appInfo) {
        super(pinningConfig, deviceInfo, clientProvider, appInfo, "webkit");
    }

    @Override
    r_2<MitmRequest> performRequest(z_2 client, b0_2 request, MitmTrustManager trustManager) {
        e_2 call = client.b(request);
        WebKitCallSubscriber subscriber = new WebKitCallSubscriber(call);
        return r_2.i(subscriber)
                .E(this::nonErrorResult)
                .J(this::toErrorResult)
                .l(subscriber::cancel)
                .p(response -> releaseManager(trustManager, response));
    }

    private static void releaseManager(MitmTrustManager manager, MitmRequest ignored) {
        manager.complete();
    }

    static final class WebKitCallSubscriber implements t_2<d0_2> {

        private final e_2 call;

        @Override
        public void a(s_2<d0_2> emitter) {
            // A failure caused by the trust manager's own certificate exception completes without
            // an item, leaving that outcome to the trust manager results merged in check. Any
            // other failure is wrapped with its request, so toErrorResult maps it to -100 or -101.
            FirebasePerfOkHttpClient.enqueue(call, new f_2() {
                @Override
                public void a(e_2 call, IOException e) {
                    if (emitter.f()) {
                        return;
                    }
                    if (!(e.getCause() instanceof MitmTrustManager.GalnovelCertificateException)) {
                        emitter.c(new NetworkException(e, call.request()));
                    } else {
                        emitter.b();
                    }
                }

                @Override
                public void b(e_2 call, d0_2 response) {
                    if (emitter.f()) {
                        return;
                    }
                    try {
                        emitter.e(response);
                        emitter.b();
                    } catch (RuntimeException ex) {
                        emitter.c(ex);
                    }
                }
            });
        }

        void cancel() {
            if (call != null && !call.s()) {
                call.cancel();
            }
        }

        private WebKitCallSubscriber(e_2 call) {
            this.call = call;
        }
    }
}
