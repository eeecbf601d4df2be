package com.galnovel.lorrotro.sylatra.view;

/**
 * Called once from BaseSylaTraSummaryCardView's constructor to fill the card's injected
 * fields.
 */
public interface SylaTraSummaryCardInjector {
  void inject(SylaTraSummaryCardView view);
}
