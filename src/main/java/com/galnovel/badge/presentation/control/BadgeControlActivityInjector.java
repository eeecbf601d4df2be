package com.galnovel.badge.presentation.control;

/** Injects the badge screen's members. */
public interface BadgeControlActivityInjector {
  void injectBadgeControlActivity(BadgeControlActivity badgeControlActivity);
}
