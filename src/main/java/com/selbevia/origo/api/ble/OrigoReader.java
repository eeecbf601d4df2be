package com.selbevia.origo.api.ble;

/** A reader that the phone opened or tried to open. */
public class OrigoReader {
    private final String name;

    public OrigoReader(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
