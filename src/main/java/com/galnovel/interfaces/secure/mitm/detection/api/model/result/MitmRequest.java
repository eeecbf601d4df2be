package com.galnovel.interfaces.secure.mitm.detection.api.model.result;

import cb.c_2;

public abstract class MitmRequest {

    @c_2("url")
    private String url;

    @c_2("method")
    protected String method;

    /**
     * url stays null until setUrl is called.
     */
    public MitmRequest(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
