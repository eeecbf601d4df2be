/*
 * Assigns the SylaTraResultMapper to checkerResultMapper directly, storing null unchecked.
 */
package com.galnovel.lorrotro.sylatra.view;

import com.galnovel.lorrotro.sylatra.SylaTraResultMapper;

public final class SylaTraSummaryCardMembersInjector {
  public static void injectDependency(SylaTraSummaryCardView instance,
      SylaTraResultMapper f) {
    instance.checkerResultMapper = f;
  }
}
