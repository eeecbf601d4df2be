/*
 * Callbacks for a Bluetooth reader connection: opened with its opening type, closed with a result,
 * or failed with type and status.
 */
package com.selbevia.origo.api.ble;

/** Reader connections over Bluetooth. */
public interface OrigoReaderConnectionListener {
    void onReaderConnectionOpened(OrigoReader reader, OrigoOpeningType openingType);

    void onReaderConnectionClosed(OrigoReader reader, OrigoOpeningResult openingResult);

    void onReaderConnectionFailed(OrigoReader reader, OrigoOpeningType openingType, OrigoOpeningStatus openingStatus);
}
