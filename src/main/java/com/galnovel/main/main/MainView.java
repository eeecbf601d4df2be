/*
 * Operations for updating the main screen and navigating from it, on top of LoadingView. In
 * MainActivity, onPagesChanged, setWarningVisible and onMitmDetected switch to the UI thread
 * themselves, while the other methods touch views directly.
 */
package com.galnovel.main.main;

import com.galnovel.interfaces.secure.mitm.detection.api.model.MitmDetectionResult;
import com.galnovel.interfaces.secure.omd.data.MaliciousApp;
import com.galnovel.main.main.view.WidgetsState;
import com.galnovel.uicommons.loading.view.LoadingView;
import datamanagement.DataManagementDataWrapper;
import snackbar.error.SnackbarErrorType;
import app.exemption.ExemptionType;
import app.model3.ServerConfig;
import app.statuscard2.StatusCard;

import java.util.Set;

public interface MainView extends LoadingView {
   /**
    * In MainActivity this adds the card to the pager.
    */
   void setStatusCard(StatusCard cardRep);

   void updateSummary(DataManagementDataWrapper summary);

   void showSummary(WidgetsState config);

   void setWarningVisible(boolean warningVisible);

   /**
    * In MainActivity this removes the given card from the pager.
    */
   void setScanResult(StatusCard cardRep);

   void setSummaryData(ServerConfig summaryData);

   void openMaliciousAppScreen(MaliciousApp maliciousApp);

   void onPagesChanged();

   void openBackgroundDataSettings();

   void showStatusError(SnackbarErrorType errorReason);

   /**
    * MainActivity treats a null set as empty.
    */
   void openPermissionScreen(Set<ExemptionType> missingPermissions);

   void openNextScreen();

   void dismissSnackbar();

   void openNotificationSettings();

   void requestBatteryWhitelist();

   void onMitmDetected(MitmDetectionResult mitmDetection);

   void startScan();

   void openDetailsScreen();
}
