package di.analysis;

import app.endpoint.EndpointFormatter;
import qz.z_2;

public final class AnalysisProvider implements fy.a_2 {
    /**
     * Builds the UserService via UserServiceFactory.DEFAULT from the client, base URL formatter
     * and converter.
     */
    public static UserService provideAnalysis(
            z_2 authenticator,
            EndpointFormatter authenticatedBaseUrl,
            f10.a_2 gson
    ) {
        return jw.b_2.d(UserServiceFactory.DEFAULT.provideUserService(authenticator, authenticatedBaseUrl, gson));
    }
}
