/*
 * Three static setters that store a PicassoLoader, a BillingIntentProvider and an
 * OnboardingPrimingIntentProvider in InitActivity's fields. Each one assigns its argument exactly
 * as given and returns nothing.
 */
package com.galnovel.onboarding.init.presentation;

import app.intent.BillingIntentProvider;

import image.PicassoLoader;

public final class InitInjections {
  public static void injectPrimary(InitActivity o, PicassoLoader p) {
    o.imageLoader = p;
  }

  public static void injectNavigator(InitActivity o, BillingIntentProvider b) {
    o.mainActivityNavigation = b;
  }

  public static void injectTertiary(InitActivity o, OnboardingPrimingIntentProvider provider) {
    o.preconditionToNavigationMapper = provider;
  }
}
