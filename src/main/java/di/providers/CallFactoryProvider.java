/*
 * Passes the component, API helper, header interceptor and HTTP client to
 * NetworkModule.INSTANCE.createCallFactory. It returns that result after passing it through
 * jw.b_2.d. The class holds no state, so each call depends only on its arguments.
 */
package di.providers;

import app.model.AppComponent;
import app.api.ApiHelper;
import app.http.HeaderInterceptor;
import qz.z_2;

public final class CallFactoryProvider implements fy.a_2
{
    public static z_2 provideCallFactory(
            AppComponent appComponent,
            ApiHelper apiHelper,
            HeaderInterceptor headerInterceptor,
            z_2 httpClient )
    {
        return jw.b_2.d(
                NetworkModule.INSTANCE.createCallFactory(
                        appComponent,
                        apiHelper,
                        headerInterceptor,
                        httpClient ) );
    }
}
