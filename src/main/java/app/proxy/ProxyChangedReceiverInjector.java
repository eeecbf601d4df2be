package app.proxy;

/**
 * Type that BaseReceiver casts the generated component to before injecting.
 */
public interface ProxyChangedReceiverInjector {
    void injectProxyChangedReceiver(ProxyChangedReceiver receiver);
}
