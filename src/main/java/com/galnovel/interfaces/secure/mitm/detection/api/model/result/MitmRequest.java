/*
 * Abstract Gson-serialized request whose method string is fixed by the subclass at construction,
 * while the URL is set later through setUrl.
 */
package com.galnovel.interfaces.secure.mitm.detection.api.model.result;

import com.google.gson.annotations.SerializedName;

public abstract class MitmRequest {

    @SerializedName("url")
    private String url;

    @SerializedName("method")
    protected String method;

    public MitmRequest(String method) {
        this.method = method;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
