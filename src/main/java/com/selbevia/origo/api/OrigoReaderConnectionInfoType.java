package com.selbevia.origo.api;

/** What an HCE session reports about the reader. */
public enum OrigoReaderConnectionInfoType {
    READER_INFO, OPENING_INFO
}
