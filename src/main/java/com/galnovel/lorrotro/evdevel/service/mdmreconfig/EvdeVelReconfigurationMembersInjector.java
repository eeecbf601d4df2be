/*
 * Static setters, one per dependency, each writing one field of an EvdeVelReconfigurationService
 * with no null check.
 */
package com.galnovel.lorrotro.evdevel.service.mdmreconfig;

import app.permission.PermissionSession;

import kotlinx.coroutines.CoroutineDispatcher;

import app.evdevel.mdm.MdmDnsOverrideChecker;

/**
 * Assigns fields directly: dispatcher gets the CoroutineDispatcher, evdeVelController the PermissionSession, and
 * vpnSettingsRepository the MdmDnsOverrideChecker.
 */
public final class EvdeVelReconfigurationMembersInjector {
  /**
   * Each call overwrites its field, so a second call keeps the later value; the three touch
   * different fields, so call order does not matter.
   */
  public static void injectFirstDependency(EvdeVelReconfigurationService instance,
      CoroutineDispatcher f) {
    instance.dispatcher = f;
  }

  public static void injectSecondDependency(EvdeVelReconfigurationService instance,
      PermissionSession f) {
    instance.evdeVelController = f;
  }

  public static void injectThirdDependency(EvdeVelReconfigurationService instance,
      MdmDnsOverrideChecker f) {
    instance.vpnSettingsRepository = f;
  }
}
