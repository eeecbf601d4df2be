/*
 * Sets the processor field of an AppInstallReceiver directly, as injection does.
 */
package app.receiver3;

public final class ReceiverBinder {

    public static void bindChecker(
            AppInstallReceiver receiver,
            AppInstallEventProcessor appInstallEventProcessor
    ) {
        receiver.appInstallEventProcessor = appInstallEventProcessor;
    }

}
