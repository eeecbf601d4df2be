package di.analysis;

import app.endpoint.EndpointFormatter;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.converter.gson.GsonConverterFactory;

public final class AnalysisProvider {
    /**
     * Builds the UserService via UserServiceFactory.DefaultFactory from the client, base URL formatter
     * and converter.
     */
    public static UserService provideAnalysis(
            OkHttpClient authenticator,
            EndpointFormatter authenticatedBaseUrl,
            GsonConverterFactory gson
    ) {
        return Preconditions.checkNotNullFromProvides(UserServiceFactory.DefaultFactory.createUserService(authenticator, authenticatedBaseUrl, gson));
    }
}
