package app.api;

import c10.s_2;

import g10.f_2;

import lw.y_2;

import qz.e0_2;

public interface RootApiService {
    /**
     * Requests the root path "/", which resolves against the client's base URL.
     */
    @f_2("/")
    y_2<s_2<e0_2>> fetchRoot();
}
