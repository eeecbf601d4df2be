package com.selbevia.origo.api.ble;

/** The end of an opening; the service passes it on as it comes. */
public class OrigoOpeningResult {
}
