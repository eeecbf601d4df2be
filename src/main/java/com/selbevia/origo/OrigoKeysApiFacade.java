package com.selbevia.origo;

import com.selbevia.origo.api.OrigoMobileKeys;

/** The side of the app that the HID service tells when the SDK has started and the endpoint is set up. */
public interface OrigoKeysApiFacade {
    OrigoMobileKeys getMobileKeys();

    void onStartUpComplete();

    void onEndpointSetUpComplete();
}
