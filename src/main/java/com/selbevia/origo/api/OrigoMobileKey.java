package com.selbevia.origo.api;

/** A key on the endpoint: its identifier and whether it is active. */
public class OrigoMobileKey {
    private final String identifier;
    private final boolean activated;

    public OrigoMobileKey(String identifier, boolean activated) {
        this.identifier = identifier;
        this.activated = activated;
    }

    public String getIdentifier() {
        return identifier;
    }

    public boolean isActivated() {
        return activated;
    }
}
