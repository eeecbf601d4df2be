/*
 * Final class with no members; only a public no-argument constructor.
 */
package com.galnovel.lorrotro.evdevel.service;

public final class EvdeVelServiceHelper {
    public EvdeVelServiceHelper() {
    }
}
