package reporting

import okhttp3.Interceptor

/**
 * The interceptor type that app.model.AppComponent takes its members from: the network modules
 * add an AppComponent to their clients as the pinning interceptor.
 */
interface StatusUpdateReporter : Interceptor
