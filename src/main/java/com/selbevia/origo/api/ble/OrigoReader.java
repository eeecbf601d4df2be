package com.selbevia.origo.api.ble;

/** A reader that the phone opened or tried to open; the service passes it on as it comes. */
public class OrigoReader {
}
