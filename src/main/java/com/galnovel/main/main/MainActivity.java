/*
 * Main dashboard screen implementing MainView. It holds status cards in a pager over a
 * cross-fading background, a swipe-to-refresh container, a page indicator and a pull-up summary
 * sheet whose slide progress drives a blur overlay and an image's alpha. Calls on MainView add or
 * remove cards, fill the summary, set warning state, show error snackbars and open other screens.
 * Each screen's intent comes from an injected factory and is usually started with a slide or fade
 * transition. Lifecycle, refresh and menu callbacks are relayed to presenter2. Package-visible
 * fields are filled by MainActivityFieldInjector when the context becomes available.
 */
package com.galnovel.main.main;

import appresources.Drawables;
import appresources.Menus;
import appresources.Strings;
import appresources.ViewIds;
import app.dalravan.DalravanManager;
import com.google.common.collect.ImmutableSet;
import datamanagement.DataManagementDataWrapper;
import snackbar.error.SnackbarErrorType;
import app.exemption.ExemptionType;
import app.feature.ModuleKind;
import app.intent.ContextIntentFactory;
import app.intent.DashboardIntentProvider;
import app.intent.DetailIntentFactory;
import app.intent.DeviceIntentProvider;
import app.intent.ErrorIntentFactory;
import app.intent.LogoutIntentProvider;
import app.intent.SelectionIntentFactory;
import app.intent.ThreatIntentFactory;
import app.logging.Logger;
import app.model3.ServerConfig;
import snackbar.SnackbarManager;
import sslresources.SslStrings;
import app.statuscard2.StatusCard;
import navigation.BatteryOptimizationRequestNavigation;
import navigation.NotificationSettingsNavigation;
import transition.ActivityTransitions;
import transition.TransitionDirection;
import uiresources.ColorRes;
import common.CommonStringResources;
import app.util2.MathUtils;
import viewbinding2.MainPageBinding;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.galnovel.interfaces.secure.mitm.detection.api.model.MitmDetectionResult;
import com.galnovel.interfaces.secure.omd.data.MaliciousApp;
import com.galnovel.main.main.view.CrossFadeHelper;
import com.galnovel.main.main.view.MainSummaryPullUpView;
import com.galnovel.main.main.view.WidgetsState;
import com.galnovel.uicommons.activities.ToolbarActivity;
import com.galnovel.uicommons.dalravan.view.CobrandedToolbar;
import com.galnovel.uicommons.loading.view.AnimatedProgressBar;

import java.util.Collections;
import java.util.Set;

public class MainActivity extends MainActivityBase implements MainView, SwipeRefreshLayout.OnRefreshListener, MainSummaryPullUpView.SummaryViewListener {
   MainPresenter presenter2;
   SnackbarManager snackbarHelper;
   SelectionIntentFactory permissionsFactory;
   ContextIntentFactory scanFactory;
   ErrorIntentFactory mitmFactory;
   DashboardIntentProvider vpnFactory;
   DetailIntentFactory settingsFactory;
   LogoutIntentProvider detailsFactory;
   DeviceIntentProvider termsFactory;
   ThreatIntentFactory maliciousAppFactory;
   NotificationSettingsNavigation notificationFactory;
   BatteryOptimizationRequestNavigation batteryOptimizationFactory;
   /**
    * Set in onCreate. Every method that reaches a view through it needs onCreate to have run
    * first.
    */
   private MainPageBinding binding2;
   private CrossFadeHelper backgroundBlur;
   /**
    * Kept so that showPageBackground can recompute the status icon whenever the page, and with it
    * the card color, changes.
    */
   private boolean warningVisible;
   /**
    * Stays null until onCreateOptionsMenu runs, which is why setWarningVisible checks it.
    */
   private MenuItem statusMenuItem;

   /**
    * Radius is progress times 25, clamped to 0..25. For example, progress 0.4 gives radius 10. Any
    * positive progress shows the blur view and disables the sliding menu. Progress 0 hides it
    * (visibility 8) and re-enables sliding.
    */
   private void applyBlur(float progress) {
      boolean showBlur = Float.compare(progress, 0.0F) > 0;
      this.binding2.blurView.setBlurRadius(MathUtils.clamp(progress * 25.0F, 0.0F, 25.0F));
      this.binding2.blurView.setVisibility(showBlur ? 0 : 8);
      this.getSlidingMenu().setSlidingEnabled(!showBlur);
   }

   /**
    * Cross-fades over 250 ms to the selected page's card background. It then reapplies the stored
    * warning flag so the status icon follows the new card's color.
    */
   private void showPageBackground(int pageIndex) {
      Drawable colorDrawable = this.binding2.cardPager.getCardBackground(pageIndex, this.brandingTheme);
      this.backgroundBlur.crossFade(colorDrawable, 250);
      this.setWarningVisible(this.warningVisible);
   }

   private void requestPermissions() {
      // Asks only for the device-admin exemption; used by the admin error snackbar's action.
      this.openPermissionScreen(ImmutableSet.copyOf(new ExemptionType[]{ExemptionType.DEVICE_ADMIN}));
   }

   private int getButtonCenter() {
      // Converts the pager button's center into coordinates relative to the visible window frame,
      // which is passed to the scan screen.
      return this.getVisibleTopOffset(this.binding2.cardPager.getButtonCenterFromTop());
   }

   static Intent createIntent(Context context) {
      Intent mainIntent = new Intent(context, MainActivity.class);
      // FLAG_ACTIVITY_SINGLE_TOP and FLAG_ACTIVITY_CLEAR_TOP
      mainIntent.addFlags(536870912);
      mainIntent.addFlags(67108864);
      return mainIntent;
   }

   private int getStatusIconRes(boolean isDangerous) {
      // No warning gives the OK icon. With a warning, the current page's card color picks the
      // icon: DANGER gives the danger icon and any other color the warning icon.
      return isDangerous ? this.getIconForStatus(this.binding2.cardPager.getCurrentItem()) : Drawables.ic_status_ok;
   }

   private int getIconForStatus(int pageIndex) {
      boolean isDangerous = this.binding2.cardPager.getCardColor(pageIndex) == DalravanManager.ColorRole.DANGER;
      return isDangerous ? Drawables.ic_status_danger : Drawables.ic_status_warning;
   }

   private void goToPage(int index) {
      this.binding2.cardPager.setCurrentItem(index);
   }

   private void onSummaryTapped(View v) {
      this.binding2.pullUpView.toggleSheetState();
   }

   private void refreshPages() {
      // Notifies the adapter first so the card at the current index is up to date before its
      // background is cross-faded in.
      this.binding2.cardPager.getAdapter().notifyDataSetChanged();
      this.showPageBackground(this.binding2.cardPager.getCurrentItem());
   }

   private void openPullUpScreen() {
      this.startActivity(this.termsFactory.getIntent());
      TransitionDirection dir = TransitionDirection.TOP_TO_BOTTOM;
      this.overridePendingTransition(dir.getEnterAnim(), dir.getExitAnim());
   }

   private void onAdminErrorClicked(View v) {
      this.requestPermissions();
   }

   private void onSslErrorClicked(View v) {
      this.presenter2.onDestroy();
   }

   private void onApiErrorClicked(View v) {
      this.presenter2.onDestroy();
   }

   private void onNetworkErrorClicked(View v) {
      this.presenter2.onDestroy();
   }

   private void setStatusIcon(int iconId) {
      this.statusMenuItem.setIcon(iconId);
   }

   /**
    * Subtracts the top of the visible display frame. For example, viewTop 600 with a frame top of
    * 72 gives 528.
    */
   private int getVisibleTopOffset(int viewTop) {
      Rect r = new Rect();
      this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
      return viewTop - r.top;
   }

   private void openSettingsScreen() {
      this.startActivity(this.settingsFactory.createDetailIntent(null));
      TransitionDirection dir = TransitionDirection.TOP_TO_BOTTOM;
      this.overridePendingTransition(dir.getEnterAnim(), dir.getExitAnim());
   }

   private void openSecondaryScreen() {
      this.startIntentWithTransition(this.vpnFactory.getIntent());
   }

   private void showSnackbar(int resId, View.OnClickListener listener, int actionId, int length) {
      // An actionId of 0 means no action label. The snackbar is anchored to the swipe-refresh
      // view.
      this.snackbarHelper.show(this.binding2.swipeRefresh, this.getString(resId), listener, actionId != 0 ? this.getString(actionId) : null, length);
   }

   private void startIntentWithTransition(Intent intent) {
      this.startActivity(intent);
      TransitionDirection dir = TransitionDirection.LEFT_TO_RIGHT;
      this.overridePendingTransition(dir.getEnterAnim(), dir.getExitAnim());
   }

   private void init() {
      this.presenter2.onAppStart();
   }

   @Override
   public void startScan() {
      Logger.debug("startScan");
      this.startActivity(this.scanFactory.createContextMenuIntent(this.getButtonCenter()));
      TransitionDirection dir = TransitionDirection.FADE_IN_OUT;
      this.overridePendingTransition(dir.getEnterAnim(), dir.getExitAnim());
   }

   @Override
   public void requestBatteryWhitelist() {
      try {
         this.startActivity(this.batteryOptimizationFactory.getIntent());
      } catch (ActivityNotFoundException e) {
         Logger.error(e, "Failed to request battery optimization whitelisting prompt");
      }

   }

   @Override
   public void openPermissionScreen(Set<ExemptionType> missingPermissions) {
      // A null set is treated as no missing permissions, so the selection screen still opens.
      if (missingPermissions == null) {
         missingPermissions = Collections.emptySet();
      }

      this.startActivity(this.permissionsFactory.createSelectionIntentFor(missingPermissions));
      TransitionDirection dir = TransitionDirection.TOP_TO_BOTTOM;
      this.overridePendingTransition(dir.getEnterAnim(), dir.getExitAnim());
   }

   @Override
   public void openNotificationSettings() {
      // A missing handler for the settings intent is logged and swallowed rather than crashing;
      // requestBatteryWhitelist does the same.
      try {
         this.startActivity(this.notificationFactory.getIntent());
      } catch (ActivityNotFoundException e) {
         Logger.errorWithThrowable(ModuleKind.NOTIFICATION, e, "Unable to open app notification settings.");
      }

   }

   @Override
   public void openBackgroundDataSettings() {
      // Opens the background-data settings for this app's package. startActivitySafely shows the
      // no-app message if nothing handles it.
      ActivityTransitions.startActivitySafely(this, new Intent("android.settings.IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS", Uri.fromParts("package", this.getPackageName(), null)), "activity to resolve background data was not found", this.getString(CommonStringResources.no_app_found));
   }

   @Override
   public void updateSummary(DataManagementDataWrapper summary) {
      this.binding2.pullUpView.bindSectionContent(summary);
   }

   @Override
   protected void onCreate(Bundle state) {
      super.onCreate(state);
      // A fully transparent window background; the visible color comes from the cross-fade helper
      // instead.
      this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
      this.binding2 = MainPageBinding.inflate(this.getLayoutInflater());
      this.setContentView(this.binding2.getRoot());
      // The success color is the background before any page has been selected.
      ColorDrawable mitmColorDrawable = new ColorDrawable(this.brandingTheme.getCobrandedColor(DalravanManager.ColorRole.SUCCESS));
      this.backgroundBlur = new CrossFadeHelper(this.binding2.coordinatorLayout, mitmColorDrawable);
      this.binding2.swipeRefresh.setOnRefreshListener(this);
      this.binding2.swipeRefresh.setColorSchemeResources(ColorRes.refresh_indicator);
      // Stops the pager from treating swipe-refresh gestures as page swipes.
      this.binding2.cardPager.setGestureViewToIgnoreDuringSwipe(this.binding2.swipeRefresh);
      this.binding2.cardPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
         @Override
         public void onPageSelected(int position) {
            MainActivity.this.showPageBackground(position);
         }

         // The pull-up view is disabled while the pager is being dragged.
         @Override
         public void onPageScrollStateChanged(int state) {
            switch(state) {
            case 0:
               MainActivity.this.binding2.pullUpView.setEnabled(true);
               break;
            case 1:
               MainActivity.this.binding2.pullUpView.setEnabled(false);
            }

         }
      });
      this.binding2.pageIndicator.setClickListener(this::goToPage);
      // Only a fresh start with no saved bundle calls init, so presenter2.onAppStart runs once per
      // new activity rather than on recreation. A restored bundle is handed to the presenter
      // instead.
      if (state == null) {
         this.init();
      } else {
         this.presenter2.saveState(state);
      }

      this.binding2.pullUpView.setSummaryViewListener(this);
      // Tapping the blur overlay toggles the pull-up sheet.
      this.binding2.blurView.setOnClickListener(this::onSummaryTapped);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();
      // The status icon opens settings, and the home button opens the side menu. Anything else
      // goes to the superclass.
      if (id == ViewIds.status_item) {
         this.openSettingsScreen();
         return true;
      } else if (id == android.R.id.home) {
         this.openMenu();
         return true;
      } else {
         return super.onOptionsItemSelected(item);
      }
   }

   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      this.getMenuInflater().inflate(Menus.main_menu, menu);
      // Captured before the presenter is notified, so any later setWarningVisible can update the
      // icon. Earlier calls only record the flag.
      this.statusMenuItem = menu.findItem(ViewIds.status_item);
      this.presenter2.onBack();
      return super.onCreateOptionsMenu(menu);
   }

   @Override
   public void onStateChanged(int newState) {
      // Swipe-to-refresh is enabled only while the sheet reports state 4 and is disabled for every
      // other state.
      this.binding2.swipeRefresh.setEnabled(newState == 4);
   }

   @Override
   protected CobrandedToolbar getToolbar() {
      return this.binding2.toolbar;
   }

   @Override
   protected ToolbarActivity.NavigationStyle getNavigationMode() {
      return ToolbarActivity.NavigationStyle.MAIN;
   }

   @Override
   protected void onPause() {
      // The presenter is told about the pause before the activity pauses, and about the resume
      // after it resumes.
      this.presenter2.onPause();
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
      this.presenter2.onResume();
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      this.presenter2.restoreState(outState);
      super.onSaveInstanceState(outState);
   }

   @Override
   protected void onStart() {
      super.onStart();
      this.presenter2.onBegin();
   }

   @Override
   protected void onStop() {
      this.presenter2.onStart();
      super.onStop();
   }

   @Override
   public void onRefresh() {
      this.presenter2.onStop();
   }

   @Override
   public void onSlideOffset(float progress) {
      this.applyBlur(progress);
      // Alpha equals progress directly: 0 makes the image invisible, and 1 when fully pulled up.
      this.binding2.imageView.setAlpha(progress);
   }

   @Override
   public void setSummaryData(ServerConfig summaryData) {
      this.binding2.pullUpView.bindHeaderText(summaryData);
   }

   @Override
   protected AnimatedProgressBar createProgressBar() {
      return this.binding2.progressBar;
   }

   @Override
   public void onFirstSectionClicked() {
      this.openNextScreen();
   }

   @Override
   public void onSecondSectionClicked() {
      this.openDetailsScreen();
   }

   @Override
   public void onThirdSectionClicked() {
      this.openSecondaryScreen();
   }

   @Override
   public void onHeightsReported() {
      // Worked example: collapsed 300, coordinator 1800, pager minimum 1000, swipe-refresh 1700.
      // bottomColumnHeight = max(1500, 1000) = 1500 and totalPagerHeight = 1700 − 1500 = 200, so
      // peek and card height become min(200, 300) = 200. With an indicator height of 40, the
      // indicator's top margin becomes 1500 − 80 = 1420.
      int peek = this.binding2.pullUpView.getCollapsedHeight();
      int bottomColumnHeight = Math.max(this.binding2.coordinatorLayout.getHeight() - peek, this.binding2.cardPager.getMinimumHeight());
      int totalPagerHeight = this.binding2.swipeRefresh.getHeight() - bottomColumnHeight;
      int pullupHeight = Math.min(totalPagerHeight, peek);
      this.binding2.pullUpView.setPeekHeight(pullupHeight);
      this.binding2.cardPager.setCardHeight(pullupHeight);
      ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)this.binding2.pageIndicator.getLayoutParams();
      // Without layout params the error is logged and the margin is left alone. The peek and card
      // heights have already been applied.
      if (params == null) {
         Logger.error(new RuntimeException("Layout params null"), "Main screen has not been laid out. Cannot calculate the component size correctly.");
      } else {
         params.topMargin = bottomColumnHeight - 2 * this.binding2.pageIndicator.getHeight();
      }

   }

   @Override
   public void setStatusCard(StatusCard cardRep) {
      this.binding2.cardPager.addCard(cardRep);
   }

   @Override
   public void setScanResult(StatusCard cardRep) {
      this.binding2.cardPager.removeCard(cardRep);
   }

   @Override
   public void onPagesChanged() {
      // runOnUiThread runs at once when already on the UI thread and posts otherwise, so this may
      // be called from any thread.
      this.runOnUiThread(this::refreshPages);
   }

   @Override
   public void showSummary(WidgetsState config) {
      this.binding2.pullUpView.setSectionsVisible(config.isSecureEnabled(), config.isDcmEnabled(), config.isAccessEnabled());
   }

   @Override
   public void setWarningVisible(boolean warningVisible) {
      // The flag is stored even before the menu exists. The icon is chosen on the calling thread
      // and set on the UI thread.
      this.warningVisible = warningVisible;
      if (this.statusMenuItem != null) {
         final int iconId = this.getStatusIconRes(warningVisible);
         this.runOnUiThread(new Runnable() {
            public void run() {
               MainActivity.this.setStatusIcon(iconId);
            }
         });
      }

   }

   @Override
   public void completeLoading() {
      super.completeLoading();
      this.binding2.swipeRefresh.setRefreshing(false);
   }

   @Override
   public void dismissSnackbar() {
      this.snackbarHelper.dismiss();
   }

   @Override
   public void openNextScreen() {
      this.startIntentWithTransition(this.mitmFactory.createExceptionIntent(null));
   }

   @Override
   public void openDetailsScreen() {
      this.startIntentWithTransition(this.detailsFactory.getIntent());
   }

   @Override
   public void showStatusError(SnackbarErrorType errorReason) {
      // The admin error's action opens the permission screen, while the SSL, API and network
      // errors carry a retry action. The two WG errors have no action and pass length 0. Any other
      // value is only logged.
      switch(errorReason) {
      case ADMIN:
         this.showSnackbar(Strings.error_device_admin, this::onAdminErrorClicked, Strings.action_activate, -2);
         return;
      case SSL:
         this.showSnackbar(SslStrings.ssl_error, this::onSslErrorClicked, Strings.action_retry, -2);
         return;
      case API:
         this.showSnackbar(Strings.error_api, this::onApiErrorClicked, Strings.action_retry, -2);
         return;
      case NETWORK:
         this.showSnackbar(Strings.error_network, this::onNetworkErrorClicked, Strings.action_retry, -2);
         return;
      case WG_START_ERROR:
         this.showSnackbar(Strings.error_wg_start, null, 0, 0);
         return;
      case WG_STOP_ERROR:
         this.showSnackbar(Strings.error_wg_stop, null, 0, 0);
         return;
      default:
         Logger.w("not displaying an unknown Status error: %s", errorReason);
      }
   }

   @Override
   public void openMaliciousAppScreen(MaliciousApp maliciousApp) {
      Logger.verbose(ModuleKind.OMD, "Starting offline malware detection alert screen");
      this.startActivity(this.maliciousAppFactory.createThreatDismissIntent(maliciousApp));
      TransitionDirection dir = TransitionDirection.TOP_TO_BOTTOM;
      this.overridePendingTransition(dir.getEnterAnim(), dir.getExitAnim());
   }

   @Override
   public void onMitmDetected(MitmDetectionResult mitmDetection) {
      // The detection result is not used; the screen from termsFactory is opened on the UI thread.
      this.runOnUiThread(this::openPullUpScreen);
   }
}
