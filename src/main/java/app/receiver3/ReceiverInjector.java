/*
 * Injects dependencies into an AppInstallReceiver from a generated component.
 */
package app.receiver3;

/**
 * Receiver injector
 */
public interface ReceiverInjector {

    void inject(AppInstallReceiver receiver);

}
